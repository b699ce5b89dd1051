/*
 * Opens the style selection screen for a result when the floating button is tapped; request code
 * 113 identifies that result when it returns to the coloring activity's result handler.
 */
package app.ui.listener;

import android.content.Intent;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.StyleSelectActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

public class FabStyleSelectListener implements FloatingActionButton.OnFabClickListener {
    public final ColorFillActivity activity;

    public FabStyleSelectListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFabClick(FloatingActionButton floatingActionButton) {
        Intent intent = new Intent(ColorFillActivity.getActivityContext(activity), StyleSelectActivity.class);
        activity.startActivityForResult(intent, 113);
    }
}
