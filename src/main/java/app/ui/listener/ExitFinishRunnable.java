/*
 * Deferred task that finishes the ExitingActivity, skipping the call when the activity is already
 * finishing.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ExitingActivity;

public class ExitFinishRunnable implements Runnable {

	public final ExitingActivity activity;

	public ExitFinishRunnable(ExitingActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (!activity.isFinishing()) {
			activity.finish();
		}
	}
}
