/*
 * Any click on the view this listener is attached to finishes the given ThinkAppWallActivity and
 * closes the wall screen.
 */
package d.p.b.b.j.wallui;

import android.view.View;

import com.welvelix.common.ad.think.ui.ThinkAppWallActivity;

public class CloseClickListener implements View.OnClickListener {

    public final ThinkAppWallActivity activity;

    public CloseClickListener(ThinkAppWallActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
    }
}
