/*
 * Reports one remove animation back to its FillItemAnimator. It dispatches remove-start when the
 * animation begins. On end it detaches itself, restores full alpha and dispatches remove-finished.
 * It then drops the holder from removeAnimations and asks the owner to finish if nothing else is
 * running.
 */
package app.coloring.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class RemoveAnimatorListener extends AnimatorListenerAdapter {

    public final FillItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final ViewPropertyAnimator viewPropertyAnimator;
    public final View view;

    public RemoveAnimatorListener(
            FillItemAnimator owner,
            RecyclerView.ViewHolder holder,
            ViewPropertyAnimator animation,
            View view
    ) {
        this.owner = owner;
        this.holder = holder;
        this.viewPropertyAnimator = animation;
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animator) {
// 正在派遣
        owner.dispatchRemoveStarting(holder);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        viewPropertyAnimator.setListener(null);
        // Alpha is restored so the removed view is fully visible if it is reused.
        view.setAlpha(1.0f);
// 派遣 RemoveFinished
        owner.dispatchRemoveFinished(holder);
        owner.removeAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

}
