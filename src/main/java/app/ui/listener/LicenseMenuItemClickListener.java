/*
 * Handles the license screen's popup menu: choosing the item with id my turns on the presenter's
 * loading view. Every click returns true, matched or not, which marks the menu event as consumed.
 */
package app.ui.listener;

import android.view.MenuItem;

import androidx.appcompat.widget.PopupMenu;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.PTLicenseUpgradeActivity;

public class LicenseMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    public final PTLicenseUpgradeActivity activity;

    public LicenseMenuItemClickListener(PTLicenseUpgradeActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        if (item.getItemId() == R.id.my) {
            activity.getPresenter().setLoadingVisible(true);
        }
        return true;
    }
}
