/*
 * Drives the guide fade-in frame by frame from the 0 to 1 value of the animator built by
 * GuideIntroListener, fading the grant-permission view in and the intro view out.
 */
package app.permission.request.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public class GuideFadeUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final GuideIntroListener owner;

    public GuideFadeUpdateListener(GuideIntroListener guideIntroListener) {
        this.owner = guideIntroListener;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        // The value is already eased by the accelerate interpolator; at 0.25 the grant view has
        // alpha 0.25, the ripple fraction is 0.25 and the intro view has alpha 0.75.
        float f = (Float) valueAnimator.getAnimatedValue();
        RuntimePermissionGuideView.getGrantPermissionView(this.owner.view).setAlpha(f);
        RuntimePermissionGuideView.getRippleView(this.owner.view).setFraction(f);
        RuntimePermissionGuideView.getPermissionIntroView(this.owner.view).setAlpha(1.0f - f);
    }
}
