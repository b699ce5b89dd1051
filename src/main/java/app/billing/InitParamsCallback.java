package app.billing;

import android.app.Activity;
import android.app.Application;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.Map;

/**
 * What the licence screens ask of the app (AppUtils.apiClient, set through
 * LicenseManager.setInitParamsCallback at start).
 */
public abstract class InitParamsCallback {
    public Application application;

    /** The store's public key that purchases are verified with. */
    public abstract String getLicenseServerUrl();

    /** The product list JSON (iab_product_items, recommended_iab_item_id) of each promotion. */
    public abstract Map<LicenseUpgradePresenter.PromotionType, String> getProductItems();

    /** The product id that purchases are tracked under on the account server. */
    public abstract String getLicenseVersion();

    public abstract String getLicenseKey();

    /** The "contact us" of the already-purchased dialog. */
    public abstract void showUpgrade(Activity activity);
}
