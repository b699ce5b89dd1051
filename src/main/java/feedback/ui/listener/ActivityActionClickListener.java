/*
 * On any click, starts feedback submission by passing the activity captured at construction to
 * FeedbackActivity's static submitFeedback; the clicked view is not used.
 */
package feedback.ui.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class ActivityActionClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public ActivityActionClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.submitFeedback(activity);
    }
}
