/*
 * Toggles the color fill sound state on each tap and swaps the button icon: d7 after turning it
 * off, d8 after turning it on. This is the same flag that ColorFillAnimationStartListener reads
 * before running its start effect.
 */
package app.ui.listener;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

import app.util2.AppPrefs;

public class FabVibrateToggleListener implements FloatingActionButton.OnFabClickListener {
    public final ColorFillActivity activity;
    public final FloatingActionButton button;

    public FabVibrateToggleListener(ColorFillActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFabClick(FloatingActionButton floatingActionButton) {
        if (AppPrefs.isColorFillSoundState(activity)) {
            AppPrefs.setColorFillSoundState(activity, false);
            button.setIcon(R.drawable.d7);
        } else {
            AppPrefs.setColorFillSoundState(activity, true);
            button.setIcon(R.drawable.d8);
        }
    }
}
