/*
 * Drives the intro overlay around its animation. At the start, the overlay is shown and made
 * interactive; at the end, progress is reset, the start pulse begins and the overlay takes focus.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillIntroAnimatorListener implements Animator.AnimatorListener {

    public final ColorFillActivity activity;

    public ColorFillIntroAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ColorFillActivity.getIntroView(activity).setVisibility(View.VISIBLE);
        // Being clickable and focusable in touch mode lets the overlay take taps and accept the
        // focus requested when the animation ends.
        ColorFillActivity.getIntroView(activity).setClickable(true);
        ColorFillActivity.getIntroView(activity).setFocusableInTouchMode(true);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ColorFillActivity.getProgressBar(activity).setProgress(0);

        activity.playStartPulse();
        ColorFillActivity.getIntroView(activity).requestFocus();
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
