/*
 * Runs the purchase flow of an upgrade screen. On attach it gets the license and purchase
 * singletons and builds a billing helper whose setup it starts. View actions then query prices,
 * load product details for a promotion type, or launch a subscription or in-app checkout. Finished
 * purchases return through callback objects that call the static dispatch methods, which record
 * order info and track the purchase; the in-app path then saves a lifetime license, and the
 * subscription path starts an asynchronous query of the subscription. onAttach assigns every
 * field, so it must run before any other method, and each view-facing method returns early when no
 * view is attached.
 */
package com.welvelix.license.ui.presenter;

import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

import d.b.a.a.j;
import d.b.a.a.m;
import app.billing.InitParamsCallback;
import app.util2.AppInfo;
import app.base.AppUtils;
import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import app.mvp.base.BasePresenter;
import app.io.file.SystemPropertyUtil;
import app.billing.BillingHelper;
import app.billing.BillingSetupListener;
import app.billing.LicenseManager;
import app.billing.PurchaseController;
import license.model.License;
import license.model.LicenseSource;
import license.model.LicenseStatus;
import license.model.LicenseType;
import license.model.LifetimeLicense;
import license.model.OfferItem;
import license.model.PaymentChannel;
import license.model.Product;
import license.model.ProductGroup;
import license.model.ProductInfo;
import license.upgrade.view.UpgradeMvpView;
import license.upgrade.view.UpgradeView;
import license.upgrade.presenter.InAppPayCallback;
import license.upgrade.presenter.InventoryCallback;
import license.upgrade.presenter.PurchaseTrackingLogger;
import license.upgrade.presenter.QueryInventoryCallback;
import license.upgrade.presenter.QueryPurchaseCallback;
import license.upgrade.presenter.SkuDetailsCallback;
import license.upgrade.presenter.SkuLoadCallback;
import license.upgrade.presenter.SubPayCallback;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class LicenseUpgradePresenter extends BasePresenter<UpgradeMvpView> implements UpgradeView {
    public static final TagLogger logger = TagLogger.getLogger("LicenseUpgradePresenter");

    /**
     * Shared with the callback objects: the helper's clientState decides whether SKU queries run,
     * wait, or fail, and its setupListener receives checkout results.
     */
    public BillingHelper iabHelper;
    public LicenseManager licenseManager;
    public PurchaseController purchaseManager;
    /**
     * Created at the end of onAttach; callbacks reach it through getHandler.
     */
    public Handler handler;

    @Override
    public void onAttach(UpgradeMvpView upgradeMvpView) {
        licenseManager = LicenseManager.getInstance(upgradeMvpView.getContext());
        purchaseManager = PurchaseController.getInstance(upgradeMvpView.getContext());

        // The license server URL and user id come from the API client only when one exists;
        // otherwise both are passed as null.
        iabHelper = new BillingHelper(upgradeMvpView.getContext(), AppUtils.hasApiClient() ? 
                        ((InitParamsCallback) AppUtils.apiClient).getLicenseServerUrl() : null, AppUtils.hasApiClient() ? 
                        AppInfo.getUserId(((InitParamsCallback) AppUtils.apiClient).application) : null);
        BillingHelper billingHelper = iabHelper;
        // Setup runs only when the helper has a billing client; otherwise clientState keeps
        // whatever value the helper gave it.
        if (billingHelper.billingClient != null) {
            BillingHelper.log.info("start IabHelper");
            // Marking SettingUp before setup starts makes showPayResult park SKU queries on the
            // helper instead of sending them.
            billingHelper.clientState = BillingHelper.ClientState.SettingUp;
            // When a public key is set and the purchase controller's isNotEmpty check on it fails,
            // setup is marked failed without contacting the billing client.
            if (billingHelper.publicKey != null && !PurchaseController.getInstance(billingHelper.appContext).isNotEmpty(billingHelper.publicKey)) {
                BillingHelper.log.warn("Skip PlayBilling not supported region");
                billingHelper.clientState = BillingHelper.ClientState.SetupFailed;
            } else {
                try {
                    // Setup is handed to a listener bound to the helper; if this call throws, the
                    // helper is marked SetupFailed so later queries report an error instead of
                    // waiting.
                    billingHelper.billingClient.a(new BillingSetupListener(billingHelper));
                } catch (Exception e) {
                    BillingHelper.log.errorWithThrowable("IabHelper setup :", e);
                    billingHelper.clientState = BillingHelper.ClientState.SetupFailed;
                }
            }
        }
        // The no-argument Handler constructor binds to the calling thread's Looper, so onAttach
        // has to run on a thread that has one, usually the main thread.
        handler = new Handler();
    }

    @Override
    public void onDetach() {
        try {
            // Dispose failures are logged and not rethrown, so detaching always completes.
            iabHelper.dispose();
        } catch (Exception e) {
            logger.errorWithStack(e);
        }
    }

    @Override
    public void onStart() {
        
    }

    @Override
    public void onStop() {
        
    }

    /**
     * When the flag is true, the request is treated as a restore of Pro: an analytics event is
     * sent and a waiting message is shown before the shared price query runs.
     */
    @Override
    public void setLoadingVisible(final boolean users) {
        UpgradeMvpView upgradeMvpView = getView();
        if (upgradeMvpView == null) {
            return;
        }

        // Without a network the view shows its progress update and nothing is queried or logged to
        // analytics.
        if (!SystemPropertyUtil.isNetworkAvailable(upgradeMvpView.getContext())) {
            upgradeMvpView.showProgressUpdate();
            return;
        }

        if (users) {
            AnalyticsManager.getInstance().sendEvent("click_restore_pro_button", null);
            upgradeMvpView.showPriceText("waiting_for_restore_pro");
        }

        // elapsedRealtime is monotonic, so the start time handed to the callback is unaffected by
        // wall-clock changes.
        long queryProPriceStartTime = SystemClock.elapsedRealtime();
        iabHelper.queryPrice(new QueryInventoryCallback(this, queryProPriceStartTime, users));
    }

    @Override
    public void showPayResult(PromotionType type) {
        final UpgradeMvpView upgradeMvpView = getView();
        if (upgradeMvpView == null) {
            return;
        }

        LicenseManager thLicenseManager = LicenseManager.getInstance(upgradeMvpView.getContext());
        // An existing Pro license skips the product lookup entirely and only shows the loading
        // dialog.
        if (thLicenseManager.isLicensedPro()) {
            upgradeMvpView.showLoadingDialog();
        } else {
            upgradeMvpView.showSubsInfo("waiting_for_purchase_iab");

            String iabItemInfoListString = null;
            if (AppUtils.hasApiClient()) {
                InitParamsCallback client = (InitParamsCallback) AppUtils.apiClient;
                // The promotion type is the key into the client's product-item map; with no API
                // client the string stays null.
                iabItemInfoListString = (String) client.getProductItems().get(type);
            }
            // A null or unparseable group reaches the null check below and is reported through
            // onLoadSkuFailed.
            ProductGroup iabItemInfoListSummary = PurchaseController.parseProductList(iabItemInfoListString);

            // LinkedHashMap keeps the list order. With a duplicate SKU the later product replaces
            // the earlier one but keeps its position: products [a, b, a'] map to a→a', b.
            final Map<String, Product> productMap = new LinkedHashMap<>();

            SkuLoadCallback callback = new SkuLoadCallback(this);
            if (iabItemInfoListSummary == null) {
                callback.onLoadSkuFailed(new IllegalStateException("iabItemInfoListSummary should not be null"));
                return;
            }
            List<Product> products = iabItemInfoListSummary.products;
            int index = iabItemInfoListSummary.index;
            if (products == null || products.isEmpty()) {
                callback.onLoadSkuFailed(new IllegalStateException("iab product info list should not be empty"));
                return;
            }
            // add all products to map.
            for (Product item : products) {
                productMap.put(item.sku, item);
            }
            BillingHelper billingHelper = iabHelper;
            // The callback gets the SKU map and the group's index so it can match the returned
            // details to the configured products.
            SkuDetailsCallback skuDetailsCallback = new SkuDetailsCallback(this, callback, productMap, index);
            // States are handled one by one: SetupFailed or Disposed reports Misc at once; Inited
            // or SettingUp parks the request; SetupSucceeded queries now; any other state does
            // nothing.
            if (billingHelper.clientState != BillingHelper.ClientState.SetupFailed && billingHelper.clientState != BillingHelper.ClientState.Disposed) {
                if (billingHelper.clientState != BillingHelper.ClientState.Inited && billingHelper.clientState != BillingHelper.ClientState.SettingUp) {
                    if (billingHelper.clientState == BillingHelper.ClientState.SetupSucceeded) {
                        billingHelper.querySkuDetails(products, skuDetailsCallback);
                    }
                } else {
                    // Setup has not finished yet, keep the query until it completes
                    BillingHelper.log.info("IabHelper is not setup, do query Multiple Iab Products after setup complete");
                    // Parking overwrites any earlier parked request, so only the latest product
                    // list is queried after setup.
                    billingHelper.skuList = products;
                    billingHelper.skuDetailsCallback = skuDetailsCallback;
                }
            } else {
                BillingHelper.log.error("queryPrice failed, mIabClientState: " + billingHelper.clientState);
                skuDetailsCallback.onBillingError(BillingHelper.ResultCode.Misc);
            }
        }
    }

    public void startPurchase(OfferItem plan) {
        UpgradeMvpView upgradeMvpView = getView();
        if (upgradeMvpView == null) {
            return;
        }
        // A null plan means products were never loaded; the method logs and returns without a
        // purchase.
        if (plan == null) {
            logger.error("Sku is not loaded, load sku before start purchase!");
            return;
        }

        // Only ProSubs goes through the subscription flow; every other offer type uses the in-app
        // flow below.
        if (plan.product == OfferItem.OfferType.ProSubs) {
            final UpgradeMvpView upgradeView = getView();
            if (upgradeView != null) {
                AnalyticsManager.getInstance().sendEvent("iab_sub_pay_click", AnalyticsManager.EventParams.wrapValue("start_pay"));
                License oldLicense = licenseManager.loadLicense();
                // A missing license or a non-Pro type allows the purchase; an existing Pro license
                // only refreshes the UI.
                if (oldLicense == null || !LicenseType.isPro(oldLicense.getType())) {
                    // plan.tag must hold the SKU as a String, or this cast throws.
                    String iabSubsProduct = (String) plan.tag;
                    logger.info("Play pay for the iabSubProduct: " + iabSubsProduct);
                    AnalyticsManager.getInstance().sendEvent("iab_sub_pay_start", new HashMap<String, String>() {{put("where", "from_upgrade_sub");}});
                    AnalyticsManager.getInstance().sendEvent("begin_checkout", new HashMap<String, String>() {{put("where", "from_upgrade_sub");}});

                    BillingHelper billingHelper = iabHelper;
                    // The view must be a LicenseUpgradeActivity, because the billing client needs
                    // an activity to launch the checkout.
                    LicenseUpgradeActivity activity = (LicenseUpgradeActivity) upgradeView;
                    SubPayCallback payCallback = new SubPayCallback(this);
                    // The listener is set before the launch so the callback is already registered
                    // for the checkout result.
                    billingHelper.setupListener = payCallback;
                    j.a_2 flowParamsBuilder = j.a();
                    flowParamsBuilder.a(iabSubsProduct);
                    flowParamsBuilder.b("subs");
                    j flowParams = flowParamsBuilder.a();
                    int payResult = billingHelper.billingClient.a(activity, flowParams);
                    BillingHelper.log.info("Play pay result : " + payResult);
                    // Only 0 is treated as a successful launch; any other code is passed to the
                    // callback at once, and the listener is cleared so it is not invoked again.
                    if (payResult != 0) {
                        payCallback.onSetupResult(payResult);
                        billingHelper.setupListener = null;
                    }
                } else {
                    logger.info("License has already been Pro, skip the purchase action and refresh ui");
                    upgradeView.showProLicenseUpgraded();
                }
            }
        } else {
            final UpgradeMvpView upgradeView = getView();
            if (upgradeView != null) {
                License oldLicense = licenseManager.loadLicense();
                if (oldLicense == null || !LicenseType.isPro(oldLicense.getType())) {
                    String iabProduct = (String) plan.tag;
                    logger.info("Play pay for the iabProduct: " + iabProduct);

                    AnalyticsManager.getInstance().sendEvent("iab_inapp_pay_click", AnalyticsManager.EventParams.wrapValue("start_pay"));
                    AnalyticsManager.getInstance().sendEvent("iab_inapp_pay_start", new HashMap<String, String>() {{put("where", "from_upgrade_pro");}});
                    AnalyticsManager.getInstance().sendEvent("begin_checkout", new HashMap<String, String>() {{put("where", "from_upgrade_pro");}});

                    BillingHelper billingHelper = iabHelper;
                    LicenseUpgradeActivity activity = (LicenseUpgradeActivity) upgradeView;
                    InAppPayCallback payCallback = new InAppPayCallback(this);
                    billingHelper.setupListener = payCallback;
                    j.a_2 flowParamsBuilder = j.a();
                    flowParamsBuilder.a(iabProduct);
                    // The product type string is "inapp" here and "subs" in the subscription
                    // branch; the rest of the two flows is the same.
                    flowParamsBuilder.b("inapp");
                    j flowParams = flowParamsBuilder.a();
                    int payResult = billingHelper.billingClient.a(activity, flowParams);
                    BillingHelper.log.info("Play pay result : " + payResult);
                    if (payResult != 0) {
                        payCallback.onSetupResult(payResult);
                        billingHelper.setupListener = null;
                    }
                } else {
                    logger.info("License has already been Pro, skip the purchase action and refresh ui");
                    upgradeView.showProLicenseUpgraded();
                }
            }
        }
    }

    @Override
    public void showProductInfo(OfferItem mainProduct) {
        UpgradeMvpView upgradeMvpView = getView();
        if (upgradeMvpView == null) {
            return;
        }
        // The offline check comes first, so no analytics event is sent without a network.
        if (!SystemPropertyUtil.isNetworkAvailable(upgradeMvpView.getContext())) {
            upgradeMvpView.showProgressUpdate();
            return;
        }

        AnalyticsManager.getInstance().sendEvent("click_upgrade_button", AnalyticsManager.EventParams.wrapValue("start_purchase_iab_pro"));

        // A null product ends the call after the analytics event, with no price query.
        if (mainProduct != null) {
            final UpgradeMvpView upgradeView = getView();
            if (upgradeView != null) {
                upgradeView.showPriceError("waiting_for_purchase_iab");
                long queryProPriceStartTime = SystemClock.elapsedRealtime();
                // The inventory callback receives the chosen product and the query start time.
                iabHelper.queryPrice(new InventoryCallback(this, queryProPriceStartTime, mainProduct));
            }
        }
    }

    public final void handleInappPurchaseInfo(@NonNull m purchaseInfo) {
        String title = purchaseInfo.a();
        String sku = purchaseInfo.c();
        String description = purchaseInfo.b();
        // If any of the three fields is empty, the method returns before anything is stored,
        // tracked, or licensed.
        if (TextUtils.isEmpty(title) || TextUtils.isEmpty(sku) || TextUtils.isEmpty(description)) {
            return;
        }

        PurchaseController purchaseController = purchaseManager;
        // The backup joins SKU and description with a pipe: SKU "pro_x" with description "d1"
        // gives "pro_x|d1".
        String backupOrderInfo = sku + "|" + description;
        purchaseController.profile.putString(purchaseController.context, "backup_pro_inapp_iab_order_info", backupOrderInfo);
        ProductInfo orderInfo = new ProductInfo();
        orderInfo.title = title;
        orderInfo.sku = sku;
        orderInfo.description = description;
        purchaseManager.saveOrderInfo(orderInfo);
        // The purchase is marked untracked before the asynchronous tracking call starts.
        purchaseManager.setPurchaseTracked(false);

        String licenseVersion = AppUtils.hasApiClient() ? ((InitParamsCallback) AppUtils.apiClient).getLicenseVersion() : null;
        PaymentChannel key = PaymentChannel.PlayInapp;
        if (AppUtils.hasApiClient()) {
            ((InitParamsCallback) AppUtils.apiClient).getLicenseKey();
        }

        purchaseManager.trackPurchaseAsync(licenseVersion, key, title, description, null, null);

        // The lifetime license is saved before the view check, so a detached view does not lose
        // the purchase; only the UI refresh is skipped.
        LifetimeLicense license = LicenseManager.createLicense(LicenseSource.PLAY_PRO_IAB, LicenseStatus.OK);
        licenseManager.saveLicense(license);
        UpgradeMvpView upgradeMvpView = getView();
        if (upgradeMvpView == null) {
            return;
        }
        upgradeMvpView.showProLicenseUpgraded();
    }

    /**
     * Unlike the in-app path, this returns before saving anything when the view is detached, and
     * it grants no license itself; the outcome is left to the subscription query callback.
     */
    public final void handleSubPurchaseInfo(@NonNull m purchaseInfo) {
        logger.info("====> handleIabProSubPurchaseInfo " + purchaseInfo.a);
        String title = purchaseInfo.a();
        String sku = purchaseInfo.c();
        String description = purchaseInfo.b();
        if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(sku) && !TextUtils.isEmpty(description)) {
            UpgradeMvpView upgradeMvpView = getView();
            if (upgradeMvpView == null) {
                return;
            }

            // The view shows a querying message while the tracking and subscription calls run.
            upgradeMvpView.showErrorMessage("querying_iab_sub_item");
            PurchaseController purchaseController = purchaseManager;
            String backupOrderInfo = sku + "|" + description;
            purchaseController.profile.putString(purchaseController.context, "backup_pro_subs_order_info", backupOrderInfo);
            ProductInfo orderInfo = new ProductInfo();
            orderInfo.title = title;
            orderInfo.sku = sku;
            orderInfo.description = description;
            purchaseManager.saveOrderInfo(orderInfo);
            purchaseManager.setPurchaseTracked(false);
            String licenseVersion = AppUtils.hasApiClient() ? ((InitParamsCallback) AppUtils.apiClient).getLicenseVersion() : null;
            PaymentChannel key = PaymentChannel.PlaySubs;
            if (AppUtils.hasApiClient()) {
                ((InitParamsCallback) AppUtils.apiClient).getLicenseKey();
            }
            purchaseManager.trackPurchaseAsync(licenseVersion, key, title, description, null, new PurchaseTrackingLogger(this));
            // The subscription query gets the package name, the SKU and the description field,
            // plus a callback that holds the current view.
            purchaseManager.querySubscriptionAsync(purchaseInfo.c.optString("packageName"), purchaseInfo.c(), purchaseInfo.b(), new QueryPurchaseCallback(this, upgradeMvpView));
        }
    }

    /**
     * The callback classes reach presenter state through these static accessors.
     */
    public static Handler getHandler(LicenseUpgradePresenter upgradePresenter) {
        return upgradePresenter.handler;
    }

    public static LicenseManager getLicenseManager(LicenseUpgradePresenter upgradePresenter) {
        return upgradePresenter.licenseManager;
    }

    public static PurchaseController getPurchaseManager(LicenseUpgradePresenter upgradePresenter) {
        return upgradePresenter.purchaseManager;
    }

    /**
     * Callbacks route a completed purchase into the matching handler through these dispatch
     * methods.
     */
    public static void dispatchInappPurchase(LicenseUpgradePresenter upgradePresenter, m info) {
        upgradePresenter.handleInappPurchaseInfo(info);
    }

    public static void dispatchSubPurchase(LicenseUpgradePresenter upgradePresenter, m info) {
        upgradePresenter.handleSubPurchaseInfo(info);
    }
    /**
     * Returns true for every request code without reading the result code or the intent.
     */
    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        return true;
    }

    /**
     * Receives the cause when product details cannot be loaded, for example a missing or empty
     * product list.
     */
    public interface LoadSkuListener {
        void onLoadSkuFailed(Exception exception);
    }

    /**
     * Keys into the API client's product-item map to choose which product list showPayResult
     * loads.
     */
    public enum PromotionType {
        ALL, PROMOTION, CHRISTMAS, SPRING_FESTIVAL
    }
}
