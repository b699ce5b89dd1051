/*
 * Handles SKU loading failures for LicenseUpgradePresenter. It logs the error, sends an
 * iab_items_load_result failure event, and posts PresenterViewRunnable to the presenter's handler,
 * so the view is updated on that handler's thread and not on the caller's.
 */
package license.upgrade.presenter;

import android.os.Handler;

import com.welvelix.license.ui.presenter.LicenseUpgradePresenter;

import java.util.HashMap;
import java.util.Map;

import d.p.analytics.AnalyticsManager;

public class SkuLoadCallback implements LicenseUpgradePresenter.LoadSkuListener {

	public final LicenseUpgradePresenter presenter;

	public SkuLoadCallback(LicenseUpgradePresenter presenter) {
		this.presenter = presenter;
	}

	@Override
	public void onLoadSkuFailed(Exception exception) {
		LicenseUpgradePresenter.logger.errorWithThrowable("load pab iab items sku failed, error ", exception);
		AnalyticsManager analyticsMgr = AnalyticsManager.getInstance();
		Map<String, String> paramsMap = new HashMap<>();
		paramsMap.put("result", "failure");
		// A null exception is reported as the text "null"; an exception whose message is null puts
		// null into the map.
		paramsMap.put("reason", exception != null ? exception.getMessage() : "null");
		analyticsMgr.sendEvent("iab_items_load_result", paramsMap);

		Handler handler = LicenseUpgradePresenter.getHandler(this.presenter);
		handler.post(new PresenterViewRunnable(this));
	}
}
