/*
 * Base fragment for a star-rating dialog. onCreateDialog inflates the rating layout, puts the app
 * name into the title and wires the rating bar and both buttons to listener classes in this
 * package. onStart plays a one-second 1-to-5 star sweep twice. The animating flag, set by
 * RatingAnimatorListener and cleared by ResetRatingRunnable, makes RateConfirmClickListener ignore
 * taps during a sweep. The static accessors give those helpers the rating bar and flag.
 */
package d.p.b.m.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.fill.dialog.RateStarsDialogFragment;

public abstract class RateStarsDialog extends ThinkDialogFragment {
    /**
     * True from the start of a sweep until one second after it ends, when ResetRatingRunnable
     * clears it.
     */
    public boolean animating = false;
    public RatingBar ratingBar;

    /**
     * Empty hook that runs both when the dialog is cancelled and from the cancel button;
     * subclasses give it behaviour.
     */
    public void onRateDismissed() {
    }

    public static boolean isAnimating(RateStarsDialog rateStarsDialog) {
        return rateStarsDialog.animating;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        onRateDismissed();
    }

    @Override // androidx.fragment.app.DialogFragment
    @NonNull
    public Dialog onCreateDialog(Bundle bundle) {
        View inflate = View.inflate(getContext(), R.layout.th_dialog_rate_stars, null);
        ImageView imageView = (ImageView) inflate.findViewById(R.id.iv_expression);
        TextView textView = (TextView) inflate.findViewById(R.id.btn_primary);
        TextView textView2 = (TextView) inflate.findViewById(R.id.tv_title);
        TextView textView3 = (TextView) inflate.findViewById(R.id.tv_content);
        this.ratingBar = (RatingBar) inflate.findViewById(R.id.ratingBar);
        // The cast means a subclass must be a RateStarsDialogFragment or this throws
        // ClassCastException; the app name is the title's format argument.
        textView2.setText(getString(R.string.th_dialog_title_rate_stars, ((RateStarsDialogFragment) this).getString(R.string.app_name)));
        this.ratingBar.setOnRatingBarChangeListener(new RatingStarsListener(this, imageView, textView3));
        textView.setOnClickListener(new RateConfirmClickListener(this));
        inflate.findViewById(R.id.btn_cancel).setOnClickListener(new CancelClickListener(this));
        // The inflated layout is the whole dialog content, so title and buttons come from it
        // rather than from the builder.
        ThinkAlertBuilder thinkAlertBuilder = new ThinkAlertBuilder(getContext());
        thinkAlertBuilder.customView = inflate;
        return thinkAlertBuilder.create();
    }

    @Override // androidx.fragment.app.DialogFragment, androidx.fragment.app.Fragment
    public void onStart() {
        super.onStart();
        // Repeat count 1 plays the sweep twice, about two seconds, each time the fragment starts,
        // including after returning to it.
        animateRating(1);
    }

    public static RatingBar getRatingBar(RateStarsDialog rateStarsDialog) {
        return rateStarsDialog.ratingBar;
    }

    public static boolean setAnimating(RateStarsDialog rateStarsDialog, boolean z) {
        rateStarsDialog.animating = z;
        return z;
    }

    public final void animateRating(int i) {
        // Animates whole values 1 to 5 over 1000 ms with linear timing, so the value steps up
        // about every 250 ms; i is the repeat count, so the sweep plays i + 1 times.
        ValueAnimator ofInt = ValueAnimator.ofInt(1, 5);
        ofInt.setDuration(1000L);
        ofInt.addUpdateListener(new RatingAnimatorUpdater(this));
        ofInt.addListener(new RatingAnimatorListener(this));
        ofInt.setInterpolator(new LinearInterpolator());
        ofInt.setRepeatCount(i);
        ofInt.start();
    }

    public static void animateRatingOf(RateStarsDialog rateStarsDialog, int i) {
        rateStarsDialog.animateRating(i);
    }
}
