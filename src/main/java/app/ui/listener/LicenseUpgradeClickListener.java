/*
 * Passes the clicked view to the activity's openPopupMenu, so the license popup menu opens from
 * this button.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

public class LicenseUpgradeClickListener implements View.OnClickListener {
    public final PTLicenseUpgradeActivity activity;

    public LicenseUpgradeClickListener(PTLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        PTLicenseUpgradeActivity.openPopupMenu(activity, v);
    }
}
