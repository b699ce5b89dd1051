/*
 * Reacts to a Lottie animation shown in the color-fill dialog. When playback starts, it calls
 * PointStore's invokeJobA, but only if the color-fill sound preference is on for the dialog's
 * activity. When playback ends, it hides the animation view. Cancel and repeat events do nothing
 * here.
 */
package app.fill.dialog;

import android.animation.Animator;
import android.view.View;

import com.airbnb.lottie.LottieAnimationView;

import app.controller.PointStore;
import app.util2.AppPrefs;

public class BannerAnimatorListener implements Animator.AnimatorListener {
    public final LottieAnimationView animationView;
    public final ColorFillDialog fragment;

    public BannerAnimatorListener(ColorFillDialog colorFillDialog, LottieAnimationView lottieAnimationView) {
        this.fragment = colorFillDialog;
        this.animationView = lottieAnimationView;
    }

    private void handleAnimationStart(Animator animator) {
        // The preference is read again at every start, so a change to the sound setting applies
        // from the next playback.
        if (AppPrefs.isColorFillSoundState(this.fragment.getActivity())) {
            PointStore.getInstance().invokeJobA();
        }
    }

    private void handleAnimationEnd(Animator animator) {
        // GONE rather than INVISIBLE, so the finished animation no longer takes space in the
        // layout.
        this.animationView.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        handleAnimationEnd(animator);
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

    @Override
    public void onAnimationStart(Animator animator) {
        handleAnimationStart(animator);
    }

}
