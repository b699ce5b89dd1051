/*
 * Runnable that leaves the splash screen. Unless the activity is already finishing, it builds an
 * intent for the stored target class name, applies any stored extras, action and flags, and starts
 * it without a transition animation. The splash activity finishes afterward, whether or not a
 * target was started.
 */
package ad.mediation.controller;

import android.content.Intent;

import com.welvelix.common.ad.SplashActivity;

public class SplashLaunchRunnable implements Runnable {

    public final SplashActivity activity;

    public SplashLaunchRunnable(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.isFinishing()) {
            return;
        }

        // Start target activity
        if (SplashActivity.getTargetClassName(activity) != null) {
            try {
                Intent intent = new Intent(activity, Class.forName(SplashActivity.getTargetClassName(activity)));

                if (SplashActivity.getTargetIntentBundle(activity) != null) {
                    intent.putExtras(SplashActivity.getTargetIntentBundle(activity));
                }

                if (SplashActivity.getTargetIntentAction(activity) != null) {
                    intent.setAction(SplashActivity.getTargetIntentAction(activity));
                }

                // A negative stored value leaves the intent's default flags unchanged, while zero
                // is still applied and clears them.
                if (SplashActivity.getTargetIntentFlags(activity) >= 0) {
                    intent.setFlags(SplashActivity.getTargetIntentFlags(activity));
                }
                activity.startActivity(intent);
                activity.overridePendingTransition(0, 0);
            } catch (ClassNotFoundException e) {
                // An unknown class name is logged, and the activity still finishes below.
                SplashActivity.getLogger(activity).errorWithStack(e);
            }
        }

        activity.finish();
    }
}
