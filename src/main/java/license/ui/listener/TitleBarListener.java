/*
 * Handles title bar button actions on the upgrade screen. Any button press, whatever its item or
 * position, asks the activity's presenter to show the loading state.
 */
package license.ui.listener;

import android.view.View;

import com.welvelix.common.ui.view.TitleBar;
import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

public class TitleBarListener implements TitleBar.ButtonAction {

    public final LicenseUpgradeActivity activity;

    public TitleBarListener(LicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view, TitleBar.ButtonItem item, int position) {
        activity.getPresenter().setLoadingVisible(true);
    }
}
