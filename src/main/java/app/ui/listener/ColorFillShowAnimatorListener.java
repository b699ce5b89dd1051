package app.ui.listener;

import android.animation.AnimatorListenerAdapter;
import android.animation.Animator;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Once the rewarded coin has grown in, it flies to the tips button.
 */
public class ColorFillShowAnimatorListener extends AnimatorListenerAdapter {

    public final ColorFillActivity activity;

    public ColorFillShowAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        ColorFillActivity.playCoinFlyAnimation(activity);
    }
}
