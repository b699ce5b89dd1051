/*
 * Fills the toggle and fades the hand out together during the 500 ms progress step of
 * GuideIntroListener.
 */
package app.permission.request.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public class ProgressUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideIntroListener owner;

    public ProgressUpdateListener(GuideIntroListener guideIntroListener) {
        this.owner = guideIntroListener;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The animated fraction is the eased 0 to 1 progress; at 0.4 the toggle shows 0.4 and the
        // hand's alpha is 0.6.
        float fraction = valueAnimator.getAnimatedFraction();
        RuntimePermissionGuideView.getToggleView(this.owner.view).setProgress(fraction);
        RuntimePermissionGuideView.getHandView(this.owner.view).setAlpha(1.0f - fraction);
    }
}
