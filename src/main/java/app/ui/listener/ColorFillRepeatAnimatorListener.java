/*
 * Watches a repeating animation. Once the progress bar is full, it stops the animation and
 * schedules the fill to restart.
 */
package app.ui.listener;

import android.animation.Animator;
import android.os.Handler;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillRepeatAnimatorListener implements Animator.AnimatorListener {

    public final ColorFillActivity activity;

    public ColorFillRepeatAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animator) {

    }

    @Override
    public void onAnimationEnd(Animator animator) {

    }

    @Override
    public void onAnimationCancel(Animator animator) {

    }

    @Override
    public void onAnimationRepeat(Animator animator) {

        // This is checked only on repeat, so a full bar is noticed at the next cycle boundary.
        if (ColorFillActivity.getProgressBar(activity).getProgress() == ColorFillActivity.getProgressBar(activity).getMax()) {
            if (animator.isRunning()) {
                animator.cancel();
            }

            // The restart runs one second later, through a Handler bound to the current thread's
            // looper.
            new Handler().postDelayed(new ColorFillRestartRunnable(this), 1000);
        }
    }

}
