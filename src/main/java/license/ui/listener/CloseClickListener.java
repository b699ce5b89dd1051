/*
 * Closes the upgrade activity when the attached view is clicked.
 */
package license.ui.listener;

import android.view.View;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

public class CloseClickListener implements View.OnClickListener {

    public final LicenseUpgradeActivity activity;

    public CloseClickListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
