/*
 * Implements PurchaseCallback by writing one debug log line for each purchase outcome it tracks.
 */
package license.upgrade.presenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing.PurchaseController.PurchaseCallback;

public class PurchaseTrackingLogger implements PurchaseCallback {

	/**
	 * The presenter argument is not stored, so neither outcome reaches the view.
	 */
	public PurchaseTrackingLogger(LicenseUpgradePresenter presenter) {
	}

	@Override
	public void trackPurchaseFailed() {
		LicenseUpgradePresenter.logger.debug("====> Track user purchase failed");
	}

	@Override
	public void trackPurchaseSucceeded() {
		LicenseUpgradePresenter.logger.debug("====> Track user purchase success");
	}
}
