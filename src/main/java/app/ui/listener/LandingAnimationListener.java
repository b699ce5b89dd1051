/*
 * When the landing Lottie animation ends, schedules a LandingExitRunnable on the activity's
 * handler with a 500 ms delay; that runnable reads both fields to cancel the animation and leave
 * the screen.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.ui.activity.LandingActivity;

public class LandingAnimationListener extends AnimatorListenerAdapter {

	public final LandingActivity activity;
	public final LottieAnimationView animationView;

	public LandingAnimationListener(LandingActivity landingActivity, LottieAnimationView lottieAnimationView) {
		this.activity = landingActivity;
		this.animationView = lottieAnimationView;
	}

	@Override
	public void onAnimationEnd(Animator animator) {
		LandingActivity.getHandler(activity).postDelayed(new LandingExitRunnable(this), 500);
	}
}
