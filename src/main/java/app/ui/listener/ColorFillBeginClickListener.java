/*
 * Start button handler. It stops the start pulse animation and enables filling on the activity, in
 * that order, before asking the activity to begin the fill.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillBeginClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ColorFillBeginClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        ColorFillActivity.playStartPulseStop(activity);
        ColorFillActivity.setFillEnabled(activity, true);

        activity.beginFill();
    }
}
