/*
 * Tracks the new view's side of a change animation. It dispatches change-start for
 * changeInfo.newHolder, with false marking the new item. On end it detaches itself, resets alpha
 * and translation, dispatches change-finished, removes that holder from changeAnimations and asks
 * the owner to finish if nothing else is running.
 */
package app.coloring.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

public class NewChangeAnimatorListener extends AnimatorListenerAdapter {

    public final FillItemAnimator owner;
    public final FillItemAnimator.ChangeInfo changeInfo;
    public final ViewPropertyAnimator viewPropertyAnimator;
    public final View view;

    public NewChangeAnimatorListener(
            FillItemAnimator owner,
            FillItemAnimator.ChangeInfo changeInfo,
            ViewPropertyAnimator animate,
            View newViewAnim
    ) {
        super();
        this.owner = owner;
        this.changeInfo = changeInfo;
        this.viewPropertyAnimator = animate;
        this.view = newViewAnim;
    }

    @Override
    public void onAnimationStart(Animator animator) {
// 正在派遣
        owner.dispatchChangeStarting(changeInfo.newHolder, false);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Alpha and both translations are reset so the holder's view is left in its plain state
        // for later reuse.
        viewPropertyAnimator.setListener(null);
        view.setAlpha(1.0f);
        view.setTranslationX(0.0f);
        view.setTranslationY(0.0f);
// Dispatch Change FINISHED
        owner.dispatchChangeFinished(changeInfo.newHolder, false);
        owner.changeAnimations.remove(changeInfo.newHolder);
        owner.dispatchFinishedWhenDone();
    }

}
