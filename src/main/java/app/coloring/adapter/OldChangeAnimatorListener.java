/*
 * Tracks the old view's side of a change animation. It dispatches change-start for
 * changeInfo.oldHolder, with true marking the old item. On end it detaches itself, resets alpha
 * and translation, dispatches change-finished, removes that holder from changeAnimations and asks
 * the owner to finish if nothing else is running.
 */
package app.coloring.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class OldChangeAnimatorListener extends AnimatorListenerAdapter {

    public final FillItemAnimator owner;
    public final FillItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewPropertyAnimator;
    public final View view;

    public OldChangeAnimatorListener(
            FillItemAnimator owner,
            FillItemAnimator.ChangeInfo changeInfo,
            ViewPropertyAnimator animate,
            View oldViewAnim
    ) {
        super();
        this.owner = owner;
        this.changeInfo = changeInfo;
        this.viewPropertyAnimator = animate;
        this.view = oldViewAnim;
    }

    @Override
    public void onAnimationStart(Animator animator) {
// 正在派遣
        owner.dispatchChangeStarting(changeInfo.oldHolder, true);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Alpha and both translations are reset so the outgoing view is left in its plain state
        // for later reuse.
        viewPropertyAnimator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
// 派遣更改完成
        owner.dispatchChangeFinished(changeInfo.oldHolder, true);
        owner.changeAnimations.remove(changeInfo.oldHolder);
        owner.dispatchFinishedWhenDone();
    }

}
