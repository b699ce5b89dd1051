/*
 * Hides the activity's intro view when the animation it listens to ends.
 */
package app.ui.listener;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * Once the begin layout has shrunk away, it is hidden.
 */
public class ColorFillHideAnimatorListener extends AnimatorListenerAdapter {

    public final ColorFillActivity activity;

    public ColorFillHideAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // GONE also removes the view from layout, so it stops taking space. This also runs after a
        // cancel, since Animator calls onAnimationEnd then too.
        ColorFillActivity.getIntroView(activity).setVisibility(View.GONE);
    }
}
