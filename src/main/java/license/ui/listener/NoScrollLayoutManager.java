/*
 * A linear layout manager that reports it cannot scroll vertically, so RecyclerView does not
 * scroll vertically by touch or fling. The activity passed to the constructor is not stored.
 */
package license.ui.listener;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.welvelix.license.ui.activity.LicenseUpgradeActivity;

public class NoScrollLayoutManager extends LinearLayoutManager {

    public NoScrollLayoutManager(LicenseUpgradeActivity activity, Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public boolean canScrollVertically() {
        return false;
    }
}
