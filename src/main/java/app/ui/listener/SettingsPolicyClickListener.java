/*
 * Click listener on the settings screen that opens PrivacyPolicyActivity with an explicit intent
 * and no extras. SettingsPrivacyClickListener opens the same screen in the same way.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;

public class SettingsPolicyClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsPolicyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }
}
