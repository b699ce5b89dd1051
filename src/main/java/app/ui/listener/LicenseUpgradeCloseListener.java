/*
 * Closes the license upgrade screen by finishing its activity when the bound view is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

public class LicenseUpgradeCloseListener implements View.OnClickListener {
    public final PTLicenseUpgradeActivity activity;

    public LicenseUpgradeCloseListener(PTLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
