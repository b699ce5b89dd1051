/*
 * Handles the inventory query made before buying a chosen offer, productItem. getRemainingDelay
 * holds back both outcomes on the presenter's handler so the progress stays up at least 2000 ms
 * after startTime. Errors go to BillingErrorRunnable, and a loaded inventory goes to
 * QueryInventoryRunnable, which picks between restoring an existing purchase and starting a new
 * one.
 */
package license.upgrade.presenter;

import android.os.Handler;
import android.os.SystemClock;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing.BillingHelper;
import app.billing.BillingHelper.ResultCode;
import purchase.model.ProductSkus;
import license.model.OfferItem;
import license.upgrade.view.UpgradeMvpView;

public class InventoryCallback implements BillingHelper.InventoryCallback {

	public final OfferItem productItem;
	public final long startTime;
	public final LicenseUpgradePresenter presenter;

	public InventoryCallback(LicenseUpgradePresenter presenter, long startTime, OfferItem productItem) {
		this.presenter = presenter;
		this.startTime = startTime;
		this.productItem = productItem;
	}


	@Override
	public void onInventoryError(ResultCode error) {
		LicenseUpgradePresenter.logger.info("failed to get user inventory");
		long remainingDelay = getRemainingDelay();
		Handler handler = LicenseUpgradePresenter.getHandler(this.presenter);
		// The runnable keeps this callback as owner, so it can reach the presenter once the delay
		// ends.
		handler.postDelayed(new BillingErrorRunnable(this, error), remainingDelay);
	}

	// Keeps the progress visible for at least 2 seconds
	public final long getRemainingDelay() {
		long currentTime = SystemClock.elapsedRealtime();
		// startTime must come from SystemClock.elapsedRealtime for this difference to make sense.
		// Example: start 10000 and now 10600 give exeTime 600 and delay 1400; at 12000 or later
		// the delay is 0.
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
		// A loaded inventory is dropped if no view is attached, while the error path always posts
		// and checks the view later.
		if (mvpView == null) {
			return;
		}
		long remainingDelay = getRemainingDelay();
		Handler handler = LicenseUpgradePresenter.getHandler(this.presenter);
		handler.postDelayed(new QueryInventoryRunnable(this, inventory), remainingDelay);
	}

}
