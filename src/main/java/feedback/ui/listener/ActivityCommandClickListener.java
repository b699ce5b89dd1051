/*
 * Forwards every click to FeedbackActivity.onAddImageClicked for the activity given at
 * construction, without looking at which view was clicked.
 */
package feedback.ui.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class ActivityCommandClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public ActivityCommandClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.onAddImageClicked(activity);
    }
}
