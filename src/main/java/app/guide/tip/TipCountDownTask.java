/*
 * Timer task that hides the tip dot when it fires, running on the Timer's own thread.
 */
package app.guide.tip;

import android.content.Context;

import java.util.TimerTask;

public final class TipCountDownTask extends TimerTask {

    public final Context context;

    public TipCountDownTask(Context context) {
        this.context = context;
    }

    @Override
    public void run() {
        TipIndicator.hide(context);
    }
}
