/*
 * Runs one second after the star sweep ends: it resets the rating bar to zero, then clears the
 * animating flag so RateConfirmClickListener handles taps again.
 */
package d.p.b.m.dialog;

public class ResetRatingRunnable implements Runnable {
    public final RatingAnimatorListener listener;

    public ResetRatingRunnable(RatingAnimatorListener ratingAnimatorListener) {
        this.listener = ratingAnimatorListener;
    }

    @Override // java.lang.Runnable
    public void run() {
        RateStarsDialog.getRatingBar(this.listener.dialog).setRating(0.0F);
        RateStarsDialog.setAnimating(this.listener.dialog, false);
    }
}
