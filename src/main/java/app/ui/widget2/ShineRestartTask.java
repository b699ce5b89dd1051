/*
 * Ends ShineEffect's pause: it clears delaying and, if a view is attached, requests a redraw so
 * draw continues the sweep.
 */
package app.ui.widget2;

import android.view.View;

public class ShineRestartTask implements Runnable {
    public final ShineEffect owner;

    public ShineRestartTask(ShineEffect owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        owner.delaying = false;
        if (owner.view != null) {
            owner.view.postInvalidate();
        }
    }
}
