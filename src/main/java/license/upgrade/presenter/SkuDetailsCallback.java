/*
 * Turns loaded SKU prices into offer items for the upgrade screen. onSkuDetailsLoaded pairs each
 * skuMap entry, a SKU id mapped to a Product, with its price and builds a subscription or lifetime
 * in-app OfferItem. It then shows the list tagged with requestId. Next it reads the stored license
 * and the saved in-app order, and clears the presenter's loading state only when there is neither
 * a Pro license nor a readable order. Both failure paths cast callback to SkuLoadCallback, so it
 * must be one.
 */
package license.upgrade.presenter;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import app.billing.BillingHelper.ResultCode;
import app.billing.BillingHelper.SkuDetailsListener;
import app.billing.PurchaseController;
import license.model.InAppProduct;
import license.model.License;
import license.model.LicenseType;
import license.model.OfferItem;
import license.model.Period;
import license.model.Product;
import license.model.ProductInfo;
import license.model.SubsProduct;
import license.upgrade.view.UpgradeMvpView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class SkuDetailsCallback implements SkuDetailsListener {

	public final int requestId;
	/**
	 * This is a raw map that the loop casts to String-to-Product; entries of another type throw
	 * when they are read.
	 */
	public final Map skuMap;
	public final LicenseUpgradePresenter.LoadSkuListener callback;
	public final LicenseUpgradePresenter presenter;

	public SkuDetailsCallback(LicenseUpgradePresenter presenter, LicenseUpgradePresenter.LoadSkuListener callback, Map skuMap, int requestId) {
		this.presenter = presenter;
		this.callback = callback;
		this.skuMap = skuMap;
		this.requestId = requestId;
	}

	@Override
	public void onSkuDetailsLoaded(Map<String, OfferItem.Price> skuPriceInfos) {
		// A null or empty price map counts as a failure, and no items are shown.
		if (skuPriceInfos == null || skuPriceInfos.size() == 0) {
			((SkuLoadCallback) callback).onLoadSkuFailed(new Exception("empty sku PriceInfos"));
			return;
		}

		List<OfferItem> offerItems = new ArrayList<>();
		for (Map.Entry<String, Product> skuEntry : ((Map<String, Product>) skuMap).entrySet()) {
			String skuId = skuEntry.getKey();
			Product product = skuEntry.getValue();

			OfferItem offerItem = null;
			if (product instanceof SubsProduct) {
				OfferItem.Price priceInfo = skuPriceInfos.get(skuId);
				offerItem = new OfferItem(OfferItem.OfferType.ProSubs, priceInfo, skuId);
				SubsProduct subsProduct = (SubsProduct) product;
				offerItem.period = subsProduct.period;
				// trialDays is copied only when the subscription has a trial.
				if (subsProduct.hasTrial) {
					offerItem.trialDays = ((SubsProduct) product).trialDays;
				}
			} else if (product instanceof InAppProduct) {
				OfferItem.Price priceInfo = skuPriceInfos.get(skuId);
				offerItem = new OfferItem(OfferItem.OfferType.ProInApp, priceInfo, skuId);
				// In-app products get a zero-length LIFETIME period, so both kinds of item carry a
				// period.
				offerItem.period = new Period(0, Period.PeriodUnit.LIFETIME);
			}

			if (offerItem != null) {
				// product.price is stored as discount only when above 0.001, so 0 or a tiny value
				// such as 0.0005 leaves the item's default.
				double discount = product.price;
				if (discount > 0.001) {
					offerItem.discount = discount;
				}
			}
			offerItems.add(offerItem);
		}

		// The view is looked up through the callback's presenter. If none is attached, the list is
		// dropped but the license checks below still run.
		UpgradeMvpView mvpView = ((SkuLoadCallback) callback).presenter.getView();
		if (mvpView != null) {
			mvpView.showPayStarted();
			mvpView.showProductList(offerItems, requestId);
		}

		License license = LicenseUpgradePresenter.getLicenseManager(presenter).loadLicense();
		if(license != null) {
			// A Pro license returns early and leaves the loading state as it is.
			if(LicenseType.isPro(license.getType())) {
				return;
			}

			// A stored in-app order means the purchase is already known
			PurchaseController purchaseManager = LicenseUpgradePresenter.getPurchaseManager(presenter);
			// The pro_inapp_order_info value is JSON with order_id, iab_product_item_id and
			// payment_id keys. A missing key or bad JSON throws JSONException, which is logged and
			// treated as no order.
			String orderInfoJson = purchaseManager.profile.getString(purchaseManager.context, "pro_inapp_order_info", null);
			ProductInfo productInfo = null;
			if (orderInfoJson != null) {
				try {
					JSONObject jsonObject = new JSONObject(orderInfoJson);
					String orderId = jsonObject.getString("order_id");
					String productItemId = jsonObject.getString("iab_product_item_id");
					String paymentId = jsonObject.getString("payment_id");
					productInfo = new ProductInfo();
					productInfo.sku = productItemId;
					// The order id goes into title and the payment id into description.
					productInfo.title = orderId;
					productInfo.description = paymentId;
				} catch (JSONException e) {
					PurchaseController.logger.errorWithStack(e);
				}
			}
			if(productInfo != null) {
				return;
			}
		}
		// Reached when no license is stored, or when the license is not Pro and no readable order
		// is saved.
		presenter.setLoadingVisible(false);
	}

	/**
	 * Billing errors take the same failure path as an empty price map, with the ResultCode name in
	 * the message, e.g. "BillingError : ServiceUnavailable".
	 */
	@Override
	public void onBillingError(ResultCode error) {
		((SkuLoadCallback) callback).onLoadSkuFailed(new Exception("BillingError : " + error.name()));
	}
}
