/*
 * Moves the hand view during the 1100 ms middle step of GuideIntroListener. It starts from the
 * same -60, -40 offset that TranslationAnimationListener ends on and travels 76 right and 120 up
 * in density units.
 */
package app.permission.request.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public class TranslationSequenceUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public float travelY;
    public float travelX;
    public float offsetY;
    public float offsetX;

    public final GuideIntroListener owner;

    public TranslationSequenceUpdateListener(GuideIntroListener guideIntroListener) {

        this.owner = guideIntroListener;

        // With density 2, x goes from -120 to 32 pixels and y from -80 to -320 pixels; the
        // decelerate interpolator covers most of that distance early.
        this.travelX = RuntimePermissionGuideView.getDensity(owner.view) * 76;
        this.travelY = RuntimePermissionGuideView.getDensity(owner.view) * -120;
        this.offsetX = RuntimePermissionGuideView.getDensity(owner.view) * -60;
        this.offsetY = RuntimePermissionGuideView.getDensity(owner.view) * -40;
    }

    public final void onAnimationUpdate(ValueAnimator valueAnimator) {
        float fraction = valueAnimator.getAnimatedFraction();
        RuntimePermissionGuideView.getHandView(this.owner.view).setTranslationX(travelX * fraction + offsetX);
        RuntimePermissionGuideView.getHandView(this.owner.view).setTranslationY(fraction * travelY + offsetY);
    }
}
