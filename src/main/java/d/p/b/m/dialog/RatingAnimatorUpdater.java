/*
 * Copies each integer value from the star animator into the dialog's rating bar, so the bar steps
 * through 1 to 5 whole stars; each setRating call also reaches RatingStarsListener with fromUser
 * false.
 */
package d.p.b.m.dialog;

import android.animation.ValueAnimator;

public class RatingAnimatorUpdater implements ValueAnimator.AnimatorUpdateListener {
    public final RateStarsDialog dialog;

    public RatingAnimatorUpdater(RateStarsDialog rateStarsDialog) {
        this.dialog = rateStarsDialog;
    }

    @Override // android.animation.ValueAnimator.AnimatorUpdateListener
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        RateStarsDialog.getRatingBar(this.dialog).setRating(((Integer) valueAnimator.getAnimatedValue()).intValue());
    }
}
