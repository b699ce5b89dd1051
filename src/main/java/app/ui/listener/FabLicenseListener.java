/*
 * Opens the license upgrade screen when the floating button is tapped, starting it from the
 * coloring screen's activity context without asking for a result.
 */
package app.ui.listener;

import android.content.Intent;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

public class FabLicenseListener implements FloatingActionButton.OnFabClickListener {
    public final ColorFillActivity activity;

    public FabLicenseListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFabClick(FloatingActionButton floatingActionButton) {
        Intent intent = new Intent(ColorFillActivity.getActivityContext(activity), PTLicenseUpgradeActivity.class);
        ColorFillActivity.getActivityContext(activity).startActivity(intent);
    }
}
