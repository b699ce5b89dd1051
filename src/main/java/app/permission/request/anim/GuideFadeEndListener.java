/*
 * Turns off the ripple view's highlight when the 400 ms guide fade-in ends, reaching the guide
 * view through the GuideIntroListener that built that animator.
 */
package app.permission.request.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public class GuideFadeEndListener extends AnimatorListenerAdapter {

    public final GuideIntroListener owner;

    public GuideFadeEndListener(GuideIntroListener guideIntroListener) {
        super();
        this.owner = guideIntroListener;
    }

    public final void onAnimationEnd(Animator animator) {
        RuntimePermissionGuideView.getRippleView(this.owner.view).highlightEnabled = false;
    }

}
