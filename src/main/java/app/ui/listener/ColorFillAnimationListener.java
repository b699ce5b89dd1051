/*
 * Drives a Lottie animation on the coloring screen. On start it fixes the zoom view and tints
 * every layer with a given color, and on end it hides the animation view. Cancel and repeat are
 * ignored.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillAnimationListener implements Animator.AnimatorListener {
    public final ColorFillActivity activity;
    public final LottieAnimationView view;
    /**
     * Used as the color value for the animation's layers.
     */
    public final int index;

    public ColorFillAnimationListener(ColorFillActivity activity, LottieAnimationView view, int index) {
        this.activity = activity;
        this.view = view;
        this.index = index;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        view.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // Locks zooming while the animation plays; this listener does not unlock it on end.
        ColorFillActivity.getZoomImageView(activity).setZoomImageViewFixed(true);
        // The KeyPath "**" matches layers at any depth, so every COLOR property in the animation
        // takes this value.
        view.addValueCallback(new com.airbnb.lottie.model.KeyPath("**"), com.airbnb.lottie.LottieProperty.COLOR, new com.airbnb.lottie.value.LottieValueCallback<Integer>(Integer.valueOf(index)));
    }

    @Override
    public void onAnimationCancel(Animator animation) {

    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }
}
