package app.billing;

import android.app.Activity;
import android.app.Application;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.util2.AppInfo;

import java.util.HashMap;
import java.util.Map;

/**
 * The app's licence parameters (AppUtils.apiClient, set at start): the Pro products its upgrade
 * screen offers, the product id purchases are tracked under, and "contact us" (the feedback mail).
 */
public class AppLicenseParams extends InitParamsCallback {

    public AppLicenseParams(Application application) {
        this.application = application;
    }

    /**
     * The store's public key is not part of the app's sources, so there is none: a purchase that the
     * store reported could not be verified (PurchaseUpdateListener stops at the missing key) and
     * gives no licence.
     */
    @Override
    public String getLicenseServerUrl() {
        return null;
    }

    @Override
    public Map<LicenseUpgradePresenter.PromotionType, String> getProductItems() {
        Map<LicenseUpgradePresenter.PromotionType, String> items = new HashMap<>();
        items.put(LicenseUpgradePresenter.PromotionType.ALL, "{\"iab_product_items\":["
                + "{\"iab_item_type\":\"subs\",\"product_item_id\":\"pro_subs_1m\",\"subscription_period\":\"1m\"},"
                + "{\"iab_item_type\":\"subs\",\"product_item_id\":\"pro_subs_1y\",\"subscription_period\":\"1y\"},"
                + "{\"iab_item_type\":\"inapp\",\"product_item_id\":\"pro_lifetime\"}],"
                + "\"recommended_iab_item_id\":\"pro_subs_1y\"}");
        return items;
    }

    @Override
    public String getLicenseVersion() {
        return "Paintist";
    }

    @Override
    public String getLicenseKey() {
        return null;
    }

    @Override
    public void showUpgrade(Activity activity) {
        AppInfo.sendFeedbackEmail(activity);
    }
}
