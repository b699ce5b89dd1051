/*
 * Turns a tap on an offer row into a purchase. The presenter starts buying the tapped offer, and
 * then an analytics event is sent whose name is the begin prefix joined to the activity's launch
 * source.
 */
package license.ui.listener;

import d.p.analytics.AnalyticsManager;
import app.billing.IabConstants;
import license.model.OfferItem;
import license.ui.adapter.BaseOfferAdapter;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

public class UpgradeItemClickListener implements BaseOfferAdapter.OnItemClickListener {

    public final LicenseUpgradeActivity activity;

    public UpgradeItemClickListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, OfferItem offer) {
        activity.getPresenter().startPurchase(offer);
        // The event is sent after startPurchase has been called and carries no parameters, so one
        // event follows every tap whatever the purchase outcome.
        AnalyticsManager.getInstance().sendEvent(IabConstants.beginPrefix + activity.getLaunchSource(), null);
    }
}
