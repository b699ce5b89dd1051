/*
 * Records the tapped offer on the license upgrade screen and moves the product grid's highlight to
 * it. The offer is stored first, so a later purchase click uses it. selectedIndex then marks the
 * position, and notifyDataSetChanged redraws the whole grid.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

import license.model.OfferItem;
import license.ui.adapter.BaseOfferAdapter;
import app.coloring.core.main.ui.adapter.ProductGridAdapter;

public class LicenseItemSelectListener implements BaseOfferAdapter.OnItemClickListener {
    public final PTLicenseUpgradeActivity activity;

    public LicenseItemSelectListener(PTLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, OfferItem licenseInfo) {
        PTLicenseUpgradeActivity.setOfferItem(activity, licenseInfo);
        ProductGridAdapter adapter = PTLicenseUpgradeActivity.getProductAdapter(activity);
        adapter.selectedIndex = position;
        adapter.notifyDataSetChanged();
    }
}
