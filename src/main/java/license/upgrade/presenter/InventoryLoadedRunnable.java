/*
 * Runs QueryInventoryCallback's delayed handling of a loaded inventory. After hiding the loading
 * dialog it restores an existing purchase, trying in-app before subscription, or tells the view
 * there is nothing to restore.
 */
package license.upgrade.presenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import purchase.model.ProductSkus;
import license.upgrade.view.UpgradeMvpView;

import d.b.a.a.m;

import java.util.List;

public class InventoryLoadedRunnable implements Runnable {
	public final QueryInventoryCallback owner;
	public final ProductSkus inventory;

	public InventoryLoadedRunnable(QueryInventoryCallback owner, ProductSkus inventory) {
		this.owner = owner;
		this.inventory = inventory;
	}

	@Override
	public void run() {
		UpgradeMvpView mvpView = owner.presenter.getView();
		if (mvpView == null) {
			return;
		}

		mvpView.hideLoadingDialog();

		// A null inventory leaves the dialog hidden and only writes a log line; the user gets no
		// message.
		if (inventory == null) {
			LicenseUpgradePresenter.logger.info("user inventory should not be null");
			return;
		}

		List<m> inAppPurchases = inventory.inAppSkus;
		// Only the first in-app purchase is dispatched, and when one exists the subscriptions are
		// not checked.
		if (inAppPurchases != null && inAppPurchases.size() > 0) {
			LicenseUpgradePresenter.logger.info("====> go to handleIabProInAppPurchaseInfo");
			LicenseUpgradePresenter.dispatchInappPurchase(owner.presenter, inAppPurchases.get(0));
			return;
		}

		List<m> subsPurchases = inventory.subsSkus;
		if (subsPurchases != null && subsPurchases.size() > 0) {
			LicenseUpgradePresenter.logger.info("====> go to SubsPurchases check handleIabProSubPurchaseInfo");
			LicenseUpgradePresenter.dispatchSubPurchase(owner.presenter, subsPurchases.get(0));
		} else {
			// Reached when both lists are null or empty.
			mvpView.showNoPurchase();
		}
	}
}
