/*
 * Runnable fired when the splash reaches its maximum duration. If the activity is not finishing
 * and no ad is showing, it logs this and schedules the move to the target screen.
 */
package ad.mediation.controller;

import com.welvelix.common.ad.SplashActivity;

public class SplashTimeoutRunnable implements Runnable {
    public final SplashActivity activity;

    public SplashTimeoutRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }

        if (!SplashActivity.getSplashAdPresenter(activity).isAdShowing()) {
            SplashActivity.getLogger(activity).info("Reach max duration. Just finish splash");
            SplashActivity.scheduleGoToTarget(activity, false);
        }
    }
}
