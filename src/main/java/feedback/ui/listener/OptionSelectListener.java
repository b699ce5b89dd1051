/*
 * Handles a pick in the feedback-type option list by logging the chosen index at debug level and
 * passing the chosen option to showOption on the activity's presenter.
 */
package feedback.ui.listener;

import com.welvelix.feedback.ui.activity.FeedbackActivity;
import com.welvelix.feedback.ui.view.FeedbackTypeOptionsList;

import app.logs.KeyValue;

public class OptionSelectListener implements FeedbackTypeOptionsList.OptionSelectedListener {
    public final FeedbackActivity activity;

    public OptionSelectListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onOptionSelected(KeyValue selectedOption, int position) {
        FeedbackActivity.LOG.debug("selected option index: " + position);
        activity.getPresenter().showOption(selectedOption);
    }
}
