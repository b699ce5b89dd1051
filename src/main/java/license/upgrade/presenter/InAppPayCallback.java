/*
 * Receives the outcome of a one-time in-app purchase flow for LicenseUpgradePresenter.
 * onSetupResult updates the view from a result code and logs an iab_inapp_pay_result event.
 * onPurchaseFetched logs completion events, checks that the purchase gives three non-empty
 * strings, and only then hands it to dispatchInappPurchase. Both methods return early when the
 * presenter has no view attached, and in that case nothing is logged.
 */
package license.upgrade.presenter;

import android.text.TextUtils;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.HashMap;
import java.util.Map;

import d.p.analytics.AnalyticsManager;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.billing.BillingHelper.SetupCallback;
import license.upgrade.view.UpgradeMvpView;

import d.b.a.a.m;

public class InAppPayCallback implements SetupCallback {

	public final LicenseUpgradePresenter presenter;

	public InAppPayCallback(LicenseUpgradePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onSetupResult(int result) {
		UpgradeMvpView mvpView = this.presenter.getView();
		if (mvpView == null) {
			return;
		}

		// Code 7 shows the subscribed state and code 1 shows nothing. Any other code shows a toast
		// with the code appended; for result 3 the text is the pay_failed string followed by "
		// (3)".
		switch (result) {
			case 7:
				mvpView.showSubscribed();
				break;

			case 1:
				break;

			default:
				mvpView.showErrorToast(mvpView.getContext().getString(R.string.pay_failed) + " (" + result + ")");
				break;
		}

		// This runs after the switch for every result code, with the code's decimal text as the
		// reason.
		AnalyticsManager analyticsMgr = AnalyticsManager.getInstance();
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("result", "failure");
		paramsMap.put("reason", String.valueOf(result));
		analyticsMgr.sendEvent("iab_inapp_pay_result", paramsMap);
	}

	@Override
	public void onPurchaseFetched(m purchase) {
		UpgradeMvpView mvpView = this.presenter.getView();
		if (mvpView == null) {
			return;
		}

		AnalyticsManager analyticsMgr = AnalyticsManager.getInstance();
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("where", "from_upgrade_pro");
		analyticsMgr.sendEvent("iab_inapp_pay_complete", paramsMap);
		// A second, generic iab_pay_complete event is sent with the same where value.
		Map<String, String> payCompleteParams = new HashMap<>();
		payCompleteParams.put("where", "from_upgrade_pro");
		AnalyticsManager.getInstance().sendEvent("iab_pay_complete", payCompleteParams);

		String packageName = purchase.a();
		String orderId = purchase.c();
		String productId = purchase.b();

		// TextUtils.isEmpty is true for both null and "". If any of the three values fails, the
		// method logs a failure event and shows a plain pay_failed toast, so the presenter never
		// gets the purchase.
		if (TextUtils.isEmpty(packageName)
				|| TextUtils.isEmpty(orderId)
				|| TextUtils.isEmpty(productId)) {
			Map<String, String> resultParams = new HashMap<>();
			resultParams.put("result", "failure");
			resultParams.put("reason", "invalid_pay_info");
			AnalyticsManager.getInstance().sendEvent("iab_inapp_pay_result", resultParams);
			mvpView.showErrorToast(mvpView.getContext().getString(R.string.pay_failed));
			return;
		}

		Map<String, String> resultParams = new HashMap<>();
		resultParams.put("result", "success");
		AnalyticsManager.getInstance().sendEvent("iab_inapp_pay_result", resultParams);
		// Reached only after the success event has been logged.
		LicenseUpgradePresenter.dispatchInappPurchase(this.presenter, purchase);
	}

}
