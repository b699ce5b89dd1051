package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

import app.billing.model.LicenseProduct;
import app.billing.ui.LicenseProductAdapter;
import app.ui.adapter.ProductAdapter;

/**
 * Stores the tapped product as the one to buy and moves the list highlight to its position.
 */
public class LicenseItemSelectListener implements LicenseProductAdapter.OnItemClickListener {
    public final PTLicenseUpgradeActivity activity;

    public LicenseItemSelectListener(PTLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(int position, LicenseProduct licenseInfo) {
        PTLicenseUpgradeActivity.setLicenseInfo(activity, licenseInfo);
        ProductAdapter adapter = PTLicenseUpgradeActivity.getProductAdapter(activity);
        adapter.selectedIndex = position;
        // A full refresh is needed so the previously selected row also loses its highlight.
        adapter.notifyDataSetChanged();
    }
}
