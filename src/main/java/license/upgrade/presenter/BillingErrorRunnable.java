/*
 * InventoryCallback posts this after an inventory query fails. When it runs it hides the progress,
 * then shows service-unavailable for ResultCode.ServiceUnavailable or a generic billing error for
 * any other code.
 */
package license.upgrade.presenter;

import app.billing.BillingHelper.ResultCode;
import license.upgrade.view.UpgradeMvpView;

public class BillingErrorRunnable implements Runnable {

	public final InventoryCallback owner;
	public final ResultCode error;

	public BillingErrorRunnable(InventoryCallback owner, ResultCode error) {
		this.owner = owner;
		this.error = error;
	}

	@Override
	public void run() {
		UpgradeMvpView mvpView = owner.presenter.getView();
		// The view may have detached during the delay; in that case nothing is shown.
		if (mvpView == null) {
			return;
		}

		mvpView.hideProgress();
		if(error == ResultCode.ServiceUnavailable) {
			mvpView.showServiceUnavailable();
		} else {
			mvpView.showBillingError();
		}
	}
}
