/*
 * Click listener on the settings screen that starts PrivacyPolicyActivity with an explicit intent
 * and no extras, the same target that SettingsPolicyClickListener uses.
 */
package app.ui.listener;

import android.content.Intent;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;
import com.rennonix.paintist.main.ui.activity.SettingsActivity;

public class SettingsPrivacyClickListener implements View.OnClickListener {

    public final SettingsActivity activity;

    public SettingsPrivacyClickListener(SettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        final Intent intent = new Intent(activity, PrivacyPolicyActivity.class);
        activity.startActivity(intent);
    }
}
