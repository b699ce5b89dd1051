/*
 * Plays a feedback effect when a fill animation starts and hides the animation view when it ends.
 * The effect runs through PointStore's invokeJobA only while the color fill sound setting is on.
 * Cancel and repeat do nothing.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.controller.PointStore;
import app.util2.AppPrefs;

public class ColorFillAnimationStartListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;
    public final LottieAnimationView view;

    public ColorFillAnimationStartListener(ColorFillActivity activity, LottieAnimationView view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The setting is read at each start, so a change takes effect on the next animation.
        if (AppPrefs.isColorFillSoundState(activity.getContext())) {
            PointStore.getInstance().invokeJobA();
        }
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
