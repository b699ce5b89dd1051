/*
 * Runnable that starts playback of one Lottie animation view when run; the dialog passed to the
 * constructor is not kept.
 */
package app.fill.dialog;

import com.airbnb.lottie.LottieAnimationView;

public class PlayAnimationRunnable implements Runnable {
    public final LottieAnimationView animationView;

    public PlayAnimationRunnable(ColorFillDialog colorFillDialog, LottieAnimationView lottieAnimationView) {
        this.animationView = lottieAnimationView;
    }

    private void handleRun() {
        this.animationView.playAnimation();
    }

    @Override
    public void run() {
        handleRun();
    }

}
