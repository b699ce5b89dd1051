/*
 * Opens the clicked attachment in the activity's image viewer, taking the File from the view's
 * tag; a view whose tag is null is ignored, and a tag that is not a File throws on the cast.
 */
package feedback.ui.listener;

import android.view.View;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

import java.io.File;

public class FileItemClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public FileItemClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        File item = (File) v.getTag();
        if (item != null) {
            activity.openImageViewer(item);
        }
    }
}
