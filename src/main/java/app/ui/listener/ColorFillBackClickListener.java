/*
 * Click listener that handles a tap on its view as a back press on the fill activity.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillBackClickListener implements View.OnClickListener {

    public final ColorFillActivity activity;

    public ColorFillBackClickListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
