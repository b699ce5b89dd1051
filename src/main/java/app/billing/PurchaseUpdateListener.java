/*
 * Handles purchase updates for a BillingHelper by checking the first purchase's signature and
 * reporting to the helper's setupListener. A verified purchase goes to onPurchaseFetched; a bad or
 * unverifiable signature, an empty list or a failing response goes to onSetupResult. The listener
 * is cleared after reporting, so later updates arriving with no listener set are only logged.
 */
package app.billing;

import android.text.TextUtils;

import androidx.annotation.Nullable;

import app.base.AppUtils;
import app.log.LogHelper;
import d.b.a.a.m;
import d.b.a.a.n;
import purchase.model.ProfileInfo;

import java.io.IOException;
import java.util.List;

public class PurchaseUpdateListener implements n {

    public final BillingHelper helper;

    public PurchaseUpdateListener(BillingHelper helper) {
        this.helper = helper;
    }

    /**
     * Only index 0 is examined; further purchases in the list are ignored.
     */
    @Override
    public void a(int responseCode, @Nullable List<m> purchases) {
        BillingHelper.log.info("PurchasesUpdatedListener responseCode: " + responseCode);
        if (responseCode == 0 && purchases != null) {
            // handle purchases
            m singlePurchase = null;
            if (purchases.size() > 0) {
                singlePurchase = purchases.get(0);
            }

            if (BillingHelper.getSetupListener(helper) != null) {
                if (singlePurchase != null) {
                    // Check signature
                    ProfileInfo secTool = BillingHelper.getSecurityConfig(helper);
                    String signedData = singlePurchase.a;
                    String signature = singlePurchase.b;
                    boolean valid = false;
                    // The key comes from the helper's ProfileInfo accountId; when it is empty this
                    // throws before any callback, leaving setupListener set.
                    if (TextUtils.isEmpty(secTool.accountId)) {
                        throw new RuntimeException("Your app's public key is invalid");
                    }
                    try {
                        valid = AppUtils.verifyPurchaseSignature(secTool.accountId, signedData, signature);
                    } catch (IOException e) {
                        LogHelper.logException("Got an exception trying to validate a purchase: ", e, "BillingManager");
                    }
                    if (valid) {
                        BillingHelper.getSetupListener(helper).onPurchaseFetched(singlePurchase);
                    } else {
                        // responseCode is 0 on this path, so the listener receives the success
                        // code without a purchase.
                        BillingHelper.log.error("Got a purchase: " + singlePurchase + "; but signature is bad. Skipping...");
                        // no purchase verified
                        BillingHelper.getSetupListener(helper).onSetupResult(responseCode);
                    }
                } else {
                    // no purchase fetched.
                    BillingHelper.getSetupListener(helper).onSetupResult(6);
                }
                BillingHelper.setSetupListener(helper, null);
            }
        } else {
            // response error
            if (BillingHelper.getSetupListener(helper) != null) {
                // A null list with code 0 also lands here and is passed 0.
                BillingHelper.getSetupListener(helper).onSetupResult(responseCode);
                BillingHelper.setSetupListener(helper, null);
            }
        }
    }
}
