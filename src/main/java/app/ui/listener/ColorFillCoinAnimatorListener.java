/*
 * Finishes the reward coin flight. When the animation ends, the coin is hidden and returned to its
 * resting translation, and the tips total is raised, shown and saved.
 */
package app.ui.listener;

import android.animation.Animator;
import android.view.View;

import app.util2.AppPrefs;
import app.util2.AppUtils;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillCoinAnimatorListener implements Animator.AnimatorListener {

    public final ColorFillActivity activity;

    public ColorFillCoinAnimatorListener(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator anim) {
        // Clearing the translation undoes the offsets set during the flight, so the next flight
        // starts from the view's layout position.
        ColorFillActivity.getFlyingCoin(activity).setVisibility(View.INVISIBLE);
        ColorFillActivity.getFlyingCoin(activity).setTranslationX(0);
        ColorFillActivity.getFlyingCoin(activity).setTranslationY(0);

        // The new total is the current tips count plus the rewarded-ad amount, cast to int. For
        // example, 3 plus 5 gives 8.
        ColorFillActivity.setCoins(activity, (int) (ColorFillActivity.getTipsCount(activity) + AppUtils.getRewardedAdsAddCount()));
        ColorFillActivity.getTipsText(activity).setText(String.valueOf(ColorFillActivity.getTipsCount(activity)));
        // Saves the same count to preferences after the label shows it.
        AppPrefs.setTipsCount(activity, ColorFillActivity.getTipsCount(activity));
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }

}
