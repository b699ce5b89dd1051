/*
 * Removes an attachment when clicked: the File comes from the clicked view's tag and is passed,
 * along with the activity, to FeedbackActivity.removeAttachment; a null tag does nothing.
 */
package feedback.ui.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.io.File;

public class FileOpenClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FileOpenClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File file = (File) v.getTag();
        if (file != null) {
            FeedbackActivity.removeAttachment(activity, file);
        }
    }
}
