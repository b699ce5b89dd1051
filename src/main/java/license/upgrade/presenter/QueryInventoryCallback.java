/*
 * Handles an inventory query used to restore earlier purchases. When shouldRetry is true,
 * getRetryDelay holds back both outcomes on the presenter's handler so a loading dialog stays up
 * at least 2000 ms. InventoryFailedRunnable or InventoryLoadedRunnable then update the view. When
 * shouldRetry is false, errors are only logged and a loaded inventory is dispatched at once,
 * without touching the loading dialog.
 */
package license.upgrade.presenter;

import android.os.Handler;
import android.os.SystemClock;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing.BillingHelper.InventoryCallback;
import app.billing.BillingHelper.ResultCode;
import purchase.model.ProductSkus;
import license.upgrade.view.UpgradeMvpView;

import d.b.a.a.m;

import java.util.List;

public class QueryInventoryCallback implements InventoryCallback {

	public final LicenseUpgradePresenter presenter;
	public final long startTime;
	public final boolean shouldRetry;

	public QueryInventoryCallback(LicenseUpgradePresenter presenter, long startTime, boolean shouldRetry) {
		this.presenter = presenter;
		this.startTime = startTime;
		this.shouldRetry = shouldRetry;
	}

	@Override
	public void onInventoryError(ResultCode error) {
		LicenseUpgradePresenter.logger.info("failed to get user inventory");
		// With shouldRetry false the failure is only logged and the view is not told.
		if (shouldRetry) {
			long remainingDelay = getRetryDelay();
			Handler handler = LicenseUpgradePresenter.getHandler(this.presenter);
			handler.postDelayed(new InventoryFailedRunnable(this, error), remainingDelay);
		}
	}

	// Keeps the loading dialog visible for at least 2 seconds
	public final long getRetryDelay() {
		long currentTime = SystemClock.elapsedRealtime();
		// Example: start 5000 and now 5300 give exeTime 300 and delay 1700; at 7000 or later the
		// delay is 0, so the runnable runs right away.
		long exeTime = currentTime - startTime;
		long delay = 0;

		if(exeTime < 2000) {
			delay = 2000 - exeTime;
		}
		return delay;
	}

	@Override
	public void onInventoryLoaded(ProductSkus inventory) {
		UpgradeMvpView mvpView = this.presenter.getView();
		if (mvpView == null) {
			return;
		}

		// The view check above runs before the deferral, and InventoryLoadedRunnable checks the
		// view again when it runs.
		if (shouldRetry) {
			long remainingDelay = getRetryDelay();
			Handler handler = LicenseUpgradePresenter.getHandler(this.presenter);
			handler.postDelayed(new InventoryLoadedRunnable(this, inventory), remainingDelay);
			return;
		}

		// On the direct path a null inventory is only logged.
		if (inventory == null) {
			LicenseUpgradePresenter.logger.info("failed to get user inventory");
			return;
		}

		List<m> inAppPurchases = inventory.inAppSkus;
		// Uses the same order as InventoryLoadedRunnable: the first in-app purchase wins and
		// subscriptions are skipped. Unlike that runnable, empty lists produce no showNoPurchase
		// call.
		if (inAppPurchases != null && inAppPurchases.size() > 0) {
			LicenseUpgradePresenter.logger.info("====> go to handleIabProInAppPurchaseInfo");
			LicenseUpgradePresenter.dispatchInappPurchase(this.presenter, inAppPurchases.get(0));
			return;
		}

		List<m> subsPurchases = inventory.subsSkus;
		if (subsPurchases != null && subsPurchases.size() > 0) {
			LicenseUpgradePresenter.logger.info("====> go to SubsPurchases check handleIabProSubPurchaseInfo");
			LicenseUpgradePresenter.dispatchSubPurchase(this.presenter, subsPurchases.get(0));
		}
	}

}
