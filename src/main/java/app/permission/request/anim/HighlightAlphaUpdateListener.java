/*
 * Copies each value of an animator into the ripple view's highlight alpha. The animator must
 * produce Integer values, or the cast throws a ClassCastException.
 */
package app.permission.request.anim;

import android.animation.ValueAnimator;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * 引导权限开启动画，高光透明度动画
 * */
public class HighlightAlphaUpdateListener implements ValueAnimator.AnimatorUpdateListener {

    public final RuntimePermissionGuideView view;

    public HighlightAlphaUpdateListener(RuntimePermissionGuideView view) {
        this.view = view;
    }

    public final void onAnimationUpdate(ValueAnimator animation) {
        RuntimePermissionGuideView.getRippleView(this.view).setHlAlpha((Integer)animation.getAnimatedValue());
    }

}
