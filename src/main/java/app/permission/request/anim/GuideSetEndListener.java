/*
 * Calls startAnimation on the guide view once the whole sequential animator set built by
 * GuideIntroListener has finished, handing control back to the view.
 */
package app.permission.request.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public class GuideSetEndListener extends AnimatorListenerAdapter {

    public final GuideIntroListener owner;

    public GuideSetEndListener(GuideIntroListener guideIntroListener) {
        super();
        this.owner = guideIntroListener;
    }

    public final void onAnimationEnd(Animator animator) {
        this.owner.view.startAnimation();
    }
}
