/*
 * Deferred task that logs the enter-app event for the landing activity, skipping it once the
 * activity is finishing.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

public class LandingRunnable implements Runnable {

	public final LandingActivity activity;

	public LandingRunnable(LandingActivity landingActivity) {
		this.activity = landingActivity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			LandingActivity.logEnterApp(activity);
		}
	}
}
