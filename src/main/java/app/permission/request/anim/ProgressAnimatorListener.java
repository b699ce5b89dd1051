/*
 * Marks the start and end of the toggle-progress step in GuideIntroListener's sequence. At the
 * start the toggle is checked; at the end it is marked pressed and the hand returns to its resting
 * place.
 */
package app.permission.request.anim;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvelix.common.runtimepermissionguide.ui.view.RuntimePermissionGuideView;

public class ProgressAnimatorListener extends AnimatorListenerAdapter {

    public final GuideIntroListener owner;

    public ProgressAnimatorListener(GuideIntroListener guideIntroListener) {
        super();
        this.owner = guideIntroListener;
    }

    public final void onAnimationStart(Animator animator) {
        RuntimePermissionGuideView.getToggleView(this.owner.view).setChecked();
    }

    public final void onAnimationEnd(Animator animator) {
        // Zeroing both translations undoes the offset TranslationSequenceUpdateListener left on
        // the hand, and the grant view stays visible for the fade-out that follows.
        RuntimePermissionGuideView.getToggleView(this.owner.view).pressed = true;
        RuntimePermissionGuideView.getHandView(this.owner.view).setTranslationX(0.0f);
        RuntimePermissionGuideView.getHandView(this.owner.view).setTranslationY(0.0f);
        RuntimePermissionGuideView.getGrantPermissionView(this.owner.view).setVisibility(View.VISIBLE);
    }
}
