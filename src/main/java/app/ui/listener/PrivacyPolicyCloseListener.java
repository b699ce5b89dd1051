/*
 * Closes the privacy policy screen by finishing its activity when the bound view is clicked.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

public class PrivacyPolicyCloseListener implements View.OnClickListener {
    public final PrivacyPolicyActivity activity;

    public PrivacyPolicyCloseListener(PrivacyPolicyActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
