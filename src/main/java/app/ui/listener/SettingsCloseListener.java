/*
 * Click handler that closes the settings screen by finishing its activity.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.SettingsActivity;

public class SettingsCloseListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsCloseListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
