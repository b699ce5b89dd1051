/*
 * Sets the hand view's alpha from each Float value of the animator it is attached to, so the
 * animator's value range, such as 0 to 1, becomes the hand's opacity.
 */
package app.permission.request.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public class IconAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RuntimePermissionGuideView view;

    public IconAlphaUpdateListener(RuntimePermissionGuideView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        RuntimePermissionGuideView.getHandView(this.view).setAlpha(((Float) animation.getAnimatedValue()).floatValue());
    }

}
