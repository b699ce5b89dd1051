/*
 * Writes settings toggles straight to preferences, keyed by toggle id: 11 sets show_colored_pic,
 * 12 sets color_fill_vibrate_state, and 13 sets the color fill sound state. Other ids are ignored,
 * and every toggle request is allowed.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;

import d.p.analytics.AnalyticsManager;
import app.drawables.ToggleItem;
import app.util2.AppPrefs;

public class SettingsSwitchListener implements ToggleItem.ToggleClickListener {
    public final SettingsActivity activity;

    public SettingsSwitchListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onToggleChanged(View v, int position, int id, boolean selected) {

        switch (id) {
            case 11:
                AppPrefs.prefs.putBoolean(activity, "show_colored_pic", selected);
                return;
            case 12:
                AppPrefs.prefs.putBoolean(activity, "color_fill_vibrate_state", selected);
                return;
            case 13:
                // Turning sound off is reported to analytics before the state is saved; turning it
                // on sends nothing.
                if (!selected) {
                    AnalyticsManager.getInstance().sendEvent("color_fill_sound_closed", null);
                }
                AppPrefs.setColorFillSoundState(activity, selected);
                return;
            default:
        }
    }

    @Override
    public boolean onToggleRequest(View v, int position, int id, boolean selected) {
        return true;
    }
}
