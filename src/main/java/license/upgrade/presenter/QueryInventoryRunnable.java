/*
 * Finishes InventoryCallback's query on the presenter's handler. It hides the progress, then
 * either restores an existing purchase of the chosen offer's kind or starts a new purchase through
 * presenter.startPurchase. The offer type decides which list is read: an in-app purchase does not
 * count for a subscription offer, and the reverse holds too.
 */
package license.upgrade.presenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import purchase.model.ProductSkus;
import license.model.OfferItem;
import license.upgrade.view.UpgradeMvpView;

import d.b.a.a.m;

import java.util.List;

public class QueryInventoryRunnable implements Runnable {

	public final InventoryCallback owner;
	public final ProductSkus inventory;

	public QueryInventoryRunnable(InventoryCallback owner, ProductSkus inventory) {
		this.owner = owner;
		this.inventory = inventory;
	}

	@Override
	public void run() {
		UpgradeMvpView mvpView = owner.presenter.getView();
		if (mvpView == null) {
			return;
		}

		mvpView.hideProgress();

		// A null inventory neither restores nor starts a purchase; the user is left with the
		// progress hidden.
		if (inventory == null) {
			LicenseUpgradePresenter.logger.info("user inventory should not be null");
			return;
		}

		List<m> inAppPurchases = inventory.inAppSkus;
		List<m> subsPurchases = inventory.subsSkus;

		// Offer types other than ProInApp and ProSubs match neither branch, so only the progress
		// is hidden.
		if(owner.productItem.product == OfferItem.OfferType.ProInApp) {
			if(inAppPurchases != null && inAppPurchases.size() > 0) {
				LicenseUpgradePresenter.dispatchInappPurchase(owner.presenter, inAppPurchases.get(0));
			} else {
				owner.presenter.startPurchase(owner.productItem);
			}

		} else if (owner.productItem.product == OfferItem.OfferType.ProSubs) {
			if(subsPurchases != null && subsPurchases.size() > 0) {
				LicenseUpgradePresenter.dispatchSubPurchase(owner.presenter, subsPurchases.get(0));
			} else {
				owner.presenter.startPurchase(owner.productItem);
			}
		}
	}
}
