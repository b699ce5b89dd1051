/*
 * Receives the result of querying a subscription license for LicenseUpgradePresenter. A license
 * counts as active only when it auto-renews and its expireTime, read as epoch milliseconds, is
 * later than now. An active license is saved through the presenter's license manager before the
 * view is updated.
 */
package license.upgrade.presenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing.PurchaseController.SubscriptionCallback;
import license.model.SubsLicense;
import license.upgrade.view.UpgradeMvpView;

public class QueryPurchaseCallback implements SubscriptionCallback {

	public final UpgradeMvpView view;
	public final LicenseUpgradePresenter presenter;

	public QueryPurchaseCallback(LicenseUpgradePresenter presenter, UpgradeMvpView view) {
		this.presenter = presenter;
		this.view = view;
	}

	@Override
	public void onQueryFailed() {
		LicenseUpgradePresenter.logger.debug("====> Query user purchase failed");
		// Uses the view captured at construction rather than presenter.getView(), so no check for
		// a detached view is made here.
		view.showProInvalid();
	}

	@Override
	public void onQueryResult(SubsLicense subsLicense) {
		LicenseUpgradePresenter.logger.info("====> Query user purchase Success");

		UpgradeMvpView mvpView = this.presenter.getView();
		if (mvpView == null) {
			return;
		}

		// Example: autoRenewing true with expireTime one hour ahead gives true. autoRenewing false
		// gives false whatever the expiry.
		boolean result = subsLicense.autoRenewing && subsLicense.expireTime > System.currentTimeMillis();

		if (result) {
			// The license is saved before the view is updated, so it is already stored when
			// showProLicenseUpgraded runs.
			LicenseUpgradePresenter.getLicenseManager(this.presenter).saveLicense(subsLicense);

			mvpView.showProInvalid();
			mvpView.showProLicenseUpgraded();

		} else {

			LicenseUpgradePresenter.logger.debug("Pro subs is invalid now");
			mvpView.showProInvalid();
			mvpView.showSubscribed();
		}
	}
}
