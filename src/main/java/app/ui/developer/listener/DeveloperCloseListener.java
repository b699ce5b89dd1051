/*
 * Click handler that closes the developer screen by finishing the DeveloperActivity it was given.
 */
package app.ui.developer.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.developer.DeveloperActivity;

public class DeveloperCloseListener implements View.OnClickListener {

    public final DeveloperActivity activity;

    public DeveloperCloseListener(DeveloperActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
