/*
 * Flips the stored color_fill_music_state preference on each tap of the floating button, swaps the
 * button icon to match, and stops or starts the activity's music. The preference is read fresh on
 * every tap, so the toggle follows the stored value even if it changed elsewhere.
 */
package app.ui.listener;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.welvelix.common.ui.fab.FloatingActionButton;

import app.util2.AppPrefs;

public class FabMusicToggleListener implements FloatingActionButton.OnFabClickListener {
    public final ColorFillActivity activity;
    public final FloatingActionButton button;

    public FabMusicToggleListener(ColorFillActivity activity, FloatingActionButton button) {
        this.activity = activity;
        this.button = button;
    }

    @Override
    public void onFabClick(FloatingActionButton floatingActionButton) {
        // Icon d4 is set after turning music off and d5 after turning it on.
        if (AppPrefs.isColorFillMusicState(activity)) {
            AppPrefs.prefs.putBoolean(activity, "color_fill_music_state", false);
            button.setIcon(R.drawable.d4);
            activity.stopMusic();
        } else {
            AppPrefs.prefs.putBoolean(activity, "color_fill_music_state", true);
            button.setIcon(R.drawable.d5);
            activity.startMusic();
        }
    }
}
