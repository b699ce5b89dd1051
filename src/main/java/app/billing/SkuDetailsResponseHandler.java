/*
 * Handles one step of a chained product-detail query. Each successful response adds its items to
 * the shared skuDetails list; while pendingSkus still holds params, the first is removed and
 * queried with a new handler sharing both lists, and once it is empty the collected items become a
 * price map for the callback. Any nonzero code ends the chain with a Misc error and drops the
 * earlier results.
 */
package app.billing;

import android.text.TextUtils;

import d.b.a.a.o;
import d.b.a.a.q;
import d.b.a.a.r;
import license.model.OfferItem;
import license.upgrade.presenter.SkuDetailsCallback;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SkuDetailsResponseHandler implements r {
    public final BillingHelper helper;
    public final BillingHelper.SkuDetailsListener callback;
    public final List skuDetails;
    public final List pendingSkus;

    public SkuDetailsResponseHandler(BillingHelper helper, BillingHelper.SkuDetailsListener callback, List skuDetails, List pendingSkus) {
        this.helper = helper;
        this.callback = callback;
        this.skuDetails = skuDetails;
        this.pendingSkus = pendingSkus;
    }

    @Override
    public void a(int responseCode, List<o> skuDetailsList) {
        if (responseCode != 0){
            ((SkuDetailsCallback) callback).onBillingError(BillingHelper.ResultCode.Misc);
            return;
        }

        BillingHelper.log.info("skuDetailsList :"+skuDetailsList.toString());

        skuDetails.addAll(skuDetailsList);
        if (pendingSkus.size() > 0) {
            // Query the next pending params, collecting all results.
            q params = (q) pendingSkus.get(0);
            pendingSkus.remove(0);
            BillingHelper.querySkuDetailsInternal(helper,params, pendingSkus, skuDetails, callback);
        } else {
            BillingHelper.log.info("Get IAB SkuDetailInfos count: " + skuDetails.size());

            Map<String, OfferItem.Price> mapPriceData = new HashMap<>();
            for (o item : (List<o>) this.skuDetails) {
                OfferItem.Price priceData = new OfferItem.Price();
                priceData.currency =item.b.optString("price_currency_code");
                // Micros to units: 1990000 becomes 1.99; a missing field gives 0.0.
                priceData.amount = (item.b.optLong("price_amount_micros")) / 1000000.0;
                // Items without a productId are skipped; for a repeated productId the later item
                // wins, and subscription items come after in-app ones.
                if (!TextUtils.isEmpty(item.b.optString("productId"))) {
                    mapPriceData.put(item.b.optString("productId"), priceData);
                }
            }
            ((SkuDetailsCallback) callback).onSkuDetailsLoaded(mapPriceData);
        }
    }
}
