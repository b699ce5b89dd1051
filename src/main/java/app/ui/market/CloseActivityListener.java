/*
 * Click handler that finishes the given DialogFragmentActivity, so any view it is attached to acts
 * as a close button.
 */
package app.ui.market;

import android.view.View;

import com.welvelix.common.ui.activity.DialogFragmentActivity;

public class CloseActivityListener implements View.OnClickListener {
    public final DialogFragmentActivity activity;

    public CloseActivityListener(DialogFragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.finish();
    }
}
