/*
 * Accepts swipe-to-refresh gestures on the privacy policy screen but does nothing with them; the
 * constructor ignores the activity it receives.
 */
package app.ui.listener;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.rennonix.paintist.main.ui.activity.PrivacyPolicyActivity;

public class PrivacyPolicyRefreshListener implements SwipeRefreshLayout.OnRefreshListener {
    public PrivacyPolicyRefreshListener(PrivacyPolicyActivity activity) {
    }

    @Override
    public void onRefresh() {
    }
}
