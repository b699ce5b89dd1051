/*
 * Runs after the landing animation: it cancels the animation and, unless the activity is already
 * finishing, opens the main screen, ends the enter-app event and finishes the landing activity.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.LandingActivity;

public class LandingExitRunnable implements Runnable {

    public final LandingAnimationListener parent;

    public LandingExitRunnable(LandingAnimationListener landingAnimationListener) {
        this.parent = landingAnimationListener;
    }

    @Override
    public void run() {
        parent.animationView.cancelAnimation();
        // This check prevents a second open of the main screen when the activity was already
        // closed during the delay.
        if (!parent.activity.isFinishing()) {
            LandingActivity.openMain(parent.activity);
            parent.activity.endEnterAppEvent();
            parent.activity.finish();
        }
    }
}
