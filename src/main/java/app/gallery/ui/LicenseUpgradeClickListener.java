/*
 * Click listener that opens the license upgrade screen from the fragment's activity. If the
 * fragment has no activity, the click does nothing. The clicked view is not used.
 */
package app.gallery.ui;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

public class LicenseUpgradeClickListener implements View.OnClickListener {
    public final MineFragment fragment;

    public LicenseUpgradeClickListener(MineFragment mineFragment) {
        this.fragment = mineFragment;
    }

    private void handleClick(View view) {
        Activity activity = this.fragment.getActivity();
        if (activity != null) {
            activity.startActivity(new Intent(activity, PTLicenseUpgradeActivity.class));
        }
    }

    @Override
    public void onClick(View view) {
        handleClick(view);
    }

}
