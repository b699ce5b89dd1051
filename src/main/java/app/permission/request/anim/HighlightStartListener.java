/*
 * Turns the ripple view's highlight on when its animator starts. GuideFadeEndListener clears the
 * same flag after the guide fade-in, so the two mark where the highlight begins and ends.
 */
package app.permission.request.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

/**
 * 引导权限开启动画，高光动画开始
 * */
public class HighlightStartListener extends AnimatorListenerAdapter {

    public final RuntimePermissionGuideView view;

    public HighlightStartListener(RuntimePermissionGuideView view) {
        this.view = view;
    }

    public final void onAnimationStart(Animator animation) {
        RuntimePermissionGuideView.getRippleView(this.view).highlightEnabled = true;
    }

}
