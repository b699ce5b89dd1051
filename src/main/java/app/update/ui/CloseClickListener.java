/*
 * Finishes the UpdateDialogActivity passed to its constructor whenever the view this listener is
 * attached to is clicked, which closes that screen.
 */
package app.update.ui;

import android.view.View;

import com.welvelix.common.appupdate.UpdateDialogActivity;

public class CloseClickListener implements View.OnClickListener {

    public final UpdateDialogActivity activity;

    public CloseClickListener(UpdateDialogActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        activity.finish();
    }
}
