/*
 * SkuLoadCallback posts this after SKU loading fails. If a view is attached it calls
 * showPayStarted and then showPriceLoadFailed, in that order.
 */
package license.upgrade.presenter;

import license.upgrade.view.UpgradeMvpView;

public class PresenterViewRunnable implements Runnable {

	public final SkuLoadCallback owner;

	public PresenterViewRunnable(SkuLoadCallback owner) {
		this.owner = owner;
	}

	@Override
	public void run() {
		UpgradeMvpView mvpView = owner.presenter.getView();
		if (mvpView == null) {
			return;
		}

		mvpView.showPayStarted();
		mvpView.showPriceLoadFailed();
	}
}
