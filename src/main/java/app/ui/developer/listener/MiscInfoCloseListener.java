/*
 * Click handler that closes the misc info debug screen by finishing its activity.
 */
package app.ui.developer.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.developer.MiscInfoDebugActivity;

public class MiscInfoCloseListener implements View.OnClickListener {

    public final MiscInfoDebugActivity activity;

    public MiscInfoCloseListener(MiscInfoDebugActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
