/*
 * Slides the hand view from its resting place toward an offset of -60 by -40 density units,
 * scaling both axes by the animation's eased fraction.
 */
package app.permission.request.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * 引导权限开启动画，start
 * 手势移动的动画
 * */
public class TranslationAnimationListener implements ValueAnimator.AnimatorUpdateListener {

    public float translationY;
    public float translationX;

    public final RuntimePermissionGuideView view;

    public TranslationAnimationListener(RuntimePermissionGuideView view) {

        this.view = view;

        // The offsets are fixed at construction from the view's density. With density 2, the hand
        // ends at x -120 and y -80 pixels, and is at -60 and -40 halfway through.
        this.translationX = RuntimePermissionGuideView.getDensity(view) * -60;
        this.translationY = RuntimePermissionGuideView.getDensity(view) * -40;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        float v = animation.getAnimatedFraction();
        RuntimePermissionGuideView.getHandView(this.view).setTranslationX(this.translationX * v);
        RuntimePermissionGuideView.getHandView(this.view).setTranslationY(v * this.translationY);
    }

}
