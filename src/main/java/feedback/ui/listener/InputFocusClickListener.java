/*
 * On click, moves focus to the activity's content text field and then asks the input method
 * service to show the soft keyboard for that field.
 */
package feedback.ui.listener;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.welvelix.feedback.ui.activity.FeedbackActivity;

public class InputFocusClickListener implements View.OnClickListener {
    public final FeedbackActivity activity;

    public InputFocusClickListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        FeedbackActivity.getContentEditText(activity).requestFocus();
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // getSystemService may return null, and in that case the keyboard request is skipped, but
        // focus has already moved.
        if (imm != null) {
            imm.showSoftInput(FeedbackActivity.getContentEditText(activity), InputMethodManager.SHOW_IMPLICIT);
        }
    }
}
