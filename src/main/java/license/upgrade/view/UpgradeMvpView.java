/*
 * Defines what the upgrade presenter and its callbacks call on the screen: show and hide pairs for
 * the loading dialog and the progress, the product list, and messages for billing, pricing and
 * license outcomes.
 */
package license.upgrade.view;

import android.content.Context;

import app.presenter.PresenterView;
import license.model.OfferItem;

import java.util.List;

public interface UpgradeMvpView extends PresenterView {

	/**
	 * Callbacks use this context to load string resources for toasts.
	 */
	Context getContext();

	void showLoadingDialog();

	/**
	 * The delayed runnables call this before acting on an inventory result.
	 */
	void hideLoadingDialog();

	/**
	 * Receives the requestId that was given to SkuDetailsCallback.
	 */
	void showProductList(List<OfferItem> productItems, int requestId);

	void showPayStarted();

	void showNoPurchase();

	void showSubscribed();

	void showProgressUpdate();

	void hideProgress();

	void showProInvalid();

	void showPriceLoadFailed();

	void showServiceUnavailable();

	void showBillingError();

	void showProLicenseUpgraded();

	void showErrorMessage(String errorMessage);

	void showSubsInfo(String priceText);

	void showPriceText(String priceText);

	void showErrorToast(String message);

	void showPriceError(String msg);
}
