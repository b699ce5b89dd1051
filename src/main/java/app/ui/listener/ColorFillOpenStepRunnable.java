/*
 * Runnable that starts FillColorStepActivity from the color fill activity, using an explicit
 * intent with no extras.
 */
package app.ui.listener;

import android.content.Intent;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.activity.FillColorStepActivity;

public class ColorFillOpenStepRunnable implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillOpenStepRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        Intent intent = new Intent(activity, FillColorStepActivity.class);
        activity.startActivity(intent);
    }

}
