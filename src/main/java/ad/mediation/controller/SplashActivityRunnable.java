/*
 * Runnable that, when run, asks the splash activity it holds to start its permission request
 * through a static helper.
 */
package ad.mediation.controller;

import com.welvelix.common.ad.SplashActivity;

public class SplashActivityRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashActivityRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        SplashActivity.triggerPermissionRequest(activity);
    }
}
