/*
 * Animation listener for the star sweep: on start it marks the dialog as animating, and on end it
 * posts ResetRatingRunnable to run one second later, which clears the stars and the flag.
 */
package d.p.b.m.dialog;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Handler;

public class RatingAnimatorListener extends AnimatorListenerAdapter {
    public final RateStarsDialog dialog;

    public RatingAnimatorListener(RateStarsDialog rateStarsDialog) {
        this.dialog = rateStarsDialog;
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationEnd(Animator animator) {
        new Handler().postDelayed(new ResetRatingRunnable(this), 1000);
    }

    @Override // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
    public void onAnimationStart(Animator animator) {
        RateStarsDialog.setAnimating(this.dialog, true);
    }
}
