/*
 * QueryInventoryCallback posts this when shouldRetry is set and the query fails. It hides the
 * loading dialog, then shows service-unavailable for ResultCode.ServiceUnavailable or a billing
 * error for any other code.
 */
package license.upgrade.presenter;

import app.billing.BillingHelper.ResultCode;
import license.upgrade.view.UpgradeMvpView;

public class InventoryFailedRunnable implements Runnable {

	public final QueryInventoryCallback owner;
	public final ResultCode error;

	public InventoryFailedRunnable(QueryInventoryCallback owner, ResultCode error) {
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

		mvpView.hideLoadingDialog();
		if(error == ResultCode.ServiceUnavailable) {
			mvpView.showServiceUnavailable();
		} else {
			mvpView.showBillingError();
		}
	}
}
