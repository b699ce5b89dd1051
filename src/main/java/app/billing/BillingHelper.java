/*
 * Wraps a billing client created at construction and tracks its setup in clientState, which
 * BillingSetupListener moves to SetupSucceeded or SetupFailed. Price queries split products by
 * type and run as a chain: in-app first, then subscriptions, with SkuDetailsResponseHandler
 * collecting results until no params are left. Inventory reads are synchronous; queryPrice runs
 * them at once after setup, parks one callback in pendingQuery while setup is unfinished, and
 * fails after SetupFailed or Disposed. The static accessors give the package's listener classes
 * access to the helper's fields, and purchase updates reach PurchaseUpdateListener, which reports
 * through setupListener.
 */
package app.billing;

import android.content.Context;

import androidx.annotation.NonNull;

import app.base.TagLogger;
import d.b.a.a.l;
import d.b.a.a.m;
import d.b.a.a.n;
import d.b.a.a.o;
import d.b.a.a.q;
import license.model.OfferItem;
import license.model.Product;
import license.model.ProductType;
import license.upgrade.presenter.SkuDetailsCallback;
import purchase.model.ProductSkus;
import purchase.model.ProfileInfo;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ExecutorService;

public class BillingHelper {
    public static final TagLogger log = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * BillingSetupListener maps setup code 3 to BillingUnavailable and 2 to ServiceUnavailable;
     * every other setup failure, and every error raised in this class or in
     * SkuDetailsResponseHandler, is Misc.
     */
    public enum ResultCode {
        ServiceUnavailable, BillingUnavailable, Misc
    }

    /**
     * queryPrice treats Inited and SettingUp as waiting, SetupFailed and Disposed as final errors,
     * and SetupSucceeded as ready.
     */
    public enum ClientState {
        Inited, SettingUp, SetupFailed, SetupSucceeded, Disposed
    }

    /**
     * Callers of querySkuDetails must pass an object that is also a SkuDetailsCallback, because
     * results and errors are delivered through that cast.
     */
    public interface SkuDetailsListener {
        void onSkuDetailsLoaded(java.util.Map<String, OfferItem.Price> skuPriceInfos);

        void onBillingError(ResultCode error);
    }

    public interface InventoryCallback {
        void onInventoryLoaded(ProductSkus productSkus);
        void onInventoryError(ResultCode resultCode);
    }
    /**
     * Used once per purchase update: PurchaseUpdateListener calls one of these methods and then
     * clears setupListener, unless the signature check throws first.
     */
    public interface SetupCallback {
        void onSetupResult(int responseCode);
        void onPurchaseFetched(m purchase);
    }
    /**
     * Null after dispose; every query checks it and answers with Misc instead of calling it.
     */
    public d.b.a.a.c_2 billingClient;
    public String publicKey;

    public Context appContext;
    public ProfileInfo securityConfig;
    /**
     * Volatile, so a state written by the setup listener is seen by later reads in queryPrice on
     * any thread.
     */
    public volatile ClientState clientState = ClientState.Inited;

    public String developerPayload;
    public OfferItem.OfferType skuDetailsListener;
    /**
     * Holds at most one waiting inventory callback; a second queryPrice before setup ends replaces
     * the first.
     */
    public InventoryCallback pendingQuery;
    public m lastPurchase;
    /**
     * When both skuList and skuDetailsCallback are set at setup success, BillingSetupListener
     * queries their prices.
     */
    public List<Product> skuList;
    public BillingHelper.SkuDetailsListener skuDetailsCallback;
    /**
     * Built by the field initializer, which runs before the constructor body, so it is ready to be
     * handed to the client there and is bound to this helper.
     */
    public n purchaseListener = new PurchaseUpdateListener(this);
    public SetupCallback setupListener;

    public BillingHelper(Context context, String androidId, String publicKey) {
        appContext = context.getApplicationContext();
        securityConfig = new ProfileInfo(context.getApplicationContext(), androidId);
        Context newContext = context.getApplicationContext();
        n listener = purchaseListener;
        if (newContext == null) {
            throw new IllegalArgumentException("Please provide a valid Context.");
        }
        if (listener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }
        // clientState stays Inited until the setup listener sets it.
        billingClient = new d.b.a.a.g_2(newContext, listener);
        clientState = ClientState.Inited;
        this.publicKey = publicKey;
    }

    /**
     * Only a client whose a() returns true is torn down and nulled; either way the state becomes
     * Disposed, so queryPrice fails from then on and a parked inventory callback is dropped
     * without being called.
     */
    public void dispose() {
        d.b.a.a.c_2 client = this.billingClient;
        if (client != null && client.a()) {
            // Close the billing client connection and release its resources.
            d.b.a.a.g_2 clientImpl = (d.b.a.a.g_2) this.billingClient;
            l.a(clientImpl.d_4).a(clientImpl.k);
            clientImpl.c.a();
            clientImpl.a = 3;
            if (clientImpl.f != null) {
                d.b.a.b.a_2.b("BillingClient", "Unbinding from service.");
                clientImpl.d_4.unbindService(clientImpl.f);
                clientImpl.f = null;
            }
            clientImpl.e = null;
            ExecutorService executor = clientImpl.j;
            if (executor != null) {
                // shutdownNow interrupts running tasks and discards queued ones; the reference is
                // nulled so the executor is not reused.
                executor.shutdownNow();
                clientImpl.j = null;
            }
            // With the field null, later queries report Misc and BillingSetupListener ignores a
            // late successful setup.
            this.billingClient = null;
        }
        clientState = ClientState.Disposed;
        developerPayload = null;
        skuDetailsListener = null;
        pendingQuery = null;
        lastPurchase = null;
    }

    /**
     * Every product whose type is not INAPP goes to the subscription list. Example: A inapp, B
     * subs, C inapp sends params with A and C first and queues params with B for the handler.
     */
    public final void querySkuDetails(@NonNull List<Product> productIds, @NonNull SkuDetailsListener callback) {
        List<String> subsSkuList = new ArrayList<>();
        List<String> inappSkuList = new ArrayList<>();
        for (Product productId : productIds) {
            if (productId.getType() == ProductType.INAPP) {
                // inapp
                inappSkuList.add(productId.sku);
            } else {
                // subscription.
                subsSkuList.add(productId.sku);
            }
        }

        // Both lists are shared by every handler in the chain: the params list loses one entry per
        // response while the details list grows.
        List<q> skuDetailsParamsList = new ArrayList<>();
        List<o> skuDetailsList = new ArrayList<>();
        q iapParams = q.a().a;
        iapParams.b = inappSkuList;
        iapParams.a = "inapp";
        q subsParams = q.a().a;
        subsParams.b = subsSkuList;
        subsParams.a = "subs";

        // In-app products are queried first; the subscription params are queried afterwards by the response handler.
        skuDetailsParamsList.add(subsParams);

        // With no client the callback gets Misc at once and no query starts.
        if (billingClient == null) {
            ((SkuDetailsCallback) callback).onBillingError(ResultCode.Misc);
        } else {
            billingClient.a(iapParams, new SkuDetailsResponseHandler(this, callback,skuDetailsList,skuDetailsParamsList));
        }
    }

    /**
     * Called by the handler for each further step; it makes a new handler around the same two
     * lists so results keep adding up.
     */
    public static void querySkuDetailsInternal(BillingHelper helper, q params, List pendingSkus, List skuList, SkuDetailsListener callback) {
        if (helper.billingClient == null) {
            ((SkuDetailsCallback) callback).onBillingError(ResultCode.Misc);
        } else {
            helper.billingClient.a(params, new SkuDetailsResponseHandler(helper, callback, skuList, pendingSkus));
        }
    }

    //  to fetch inventory
    public final void queryInventory(@NonNull InventoryCallback callback) {
        // Both reads run on the calling thread and the callback fires once; only a missing client
        // ends in onInventoryError.
        if (billingClient == null) {
            callback.onInventoryError(ResultCode.Misc);
            return;
        }
        List<m> inappObjects = new ArrayList<>();
        m.a_2 iapResult = billingClient.a("inapp");
        // A nonzero code or a null list gives an empty list for that type, so such failures still
        // end in onInventoryLoaded and an empty ProductSkus does not prove there are no purchases.
        if (iapResult.b == 0) {
            inappObjects = iapResult.a != null ? iapResult.a : inappObjects;
        }
        List<m> subsObjects = new ArrayList<>();
        m.a_2 subsResult = billingClient.a("subs");
        if (subsResult.b == 0){
            subsObjects = subsResult.a != null ? subsResult.a : subsObjects;
        }
        ProductSkus productSkus = new ProductSkus(inappObjects, subsObjects);
        callback.onInventoryLoaded(productSkus);
    }

    /**
     * Example: called before setup ends, the callback waits in pendingQuery; BillingSetupListener
     * then runs queryInventory with it after success or passes it the mapped error after failure.
     */
    public void queryPrice(@NonNull InventoryCallback callback) {
        if (clientState == ClientState.SetupFailed || clientState == ClientState.Disposed) {
            // iab is invalid
            log.error("queryPrice failed, mIabClientState: " + clientState);
            callback.onInventoryError(BillingHelper.ResultCode.Misc);
        } else if (clientState == ClientState.Inited || clientState == ClientState.SettingUp) {
            log.info("IabHelper is not setup, do query after setup complete");
            pendingQuery = callback;
        } else if (clientState == ClientState.SetupSucceeded) {
            queryInventory(callback);
        }
    }
    public static void notifySetupSucceeded(BillingHelper iabHelper) {
    }
    public static void notifySetupFailed(BillingHelper iabHelper) {
    }

    /**
     * These static getters and setters are how BillingSetupListener, PurchaseUpdateListener and
     * SkuDetailsResponseHandler read and change the helper's fields.
     */
    public static SetupCallback getSetupListener(BillingHelper helper) {
        return helper.setupListener;
    }

    public static m getLastPurchase(BillingHelper helper) {
        return helper.lastPurchase;
    }

    public static ProfileInfo getSecurityConfig(BillingHelper helper) {
        return helper.securityConfig;
    }

    public static ClientState setClientState(BillingHelper helper, ClientState state) {
        helper.clientState = state;
        return state;
    }
    public static String getDeveloperPayload(BillingHelper helper){
        return helper.developerPayload;
    }
    public static List getSkuList(BillingHelper helper) {
        return helper.skuList;
    }
    public static InventoryCallback getPendingQuery(BillingHelper helper) {
        return helper.pendingQuery;
    }
    public static SkuDetailsListener getSkuDetailsCallback(BillingHelper helper) {
        return helper.skuDetailsCallback;
    }
    public static d.b.a.a.c_2 getBillingClient(BillingHelper helper) {
        return helper.billingClient;
    }
    public static SetupCallback setSetupListener(BillingHelper helper, SetupCallback listener) {
        helper.setupListener = listener;
        return listener;
    }
    public static void clearPendingQuery(BillingHelper helper) {
        helper.pendingQuery = null;
    }
    public static void querySkuDetailsWith(BillingHelper helper, List productIds, SkuDetailsListener callback) {
        helper.querySkuDetails(productIds, callback);
    }
    public static void queryInventoryWith(BillingHelper helper, InventoryCallback callback) {
        helper.queryInventory(callback);
    }



}
