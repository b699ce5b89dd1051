/*
 * Declares the presenter-side operations of the upgrade screen, adding to Presenter the handling
 * of activity results, loading visibility, product display, pay results and starting a purchase.
 */
package license.upgrade.view;

import android.content.Intent;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.mvp.base.Presenter;
import license.model.OfferItem;

public interface UpgradeView extends Presenter {

	/**
	 * The boolean result reports whether the call handled the activity result.
	 */
	boolean handleActivityResult(int requestCode, int resultCode, Intent data);

	void setLoadingVisible(boolean show);

	void showProductInfo(OfferItem productItem);

	void showPayResult(LicenseUpgradePresenter.PromotionType promotionType);

	void startPurchase(OfferItem plan);
}
