/*
 * Reports one add animation back to its FillItemAnimator. It dispatches add-start when the
 * animation begins. On end it detaches itself, dispatches add-finished, drops the holder from the
 * owner's addAnimations and lets the owner check whether every animation is done.
 */
package app.coloring.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class AddAnimatorListener extends AnimatorListenerAdapter {

    public final FillItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final View view;
    public final ViewPropertyAnimator viewPropertyAnimator;

    public AddAnimatorListener(
            FillItemAnimator owner,
            RecyclerView.ViewHolder holder,
            View view,
            ViewPropertyAnimator animation
    ) {
        this.owner = owner;
        this.holder = holder;
        this.view = view;
        this.viewPropertyAnimator = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
// 正在派遣
        owner.dispatchAddStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // A cancelled add still restores full opacity, so the item is never left partly
        // transparent.
        view.setAlpha(1.0f);
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener first stops later animations on this same view from calling back
        // into this holder's bookkeeping.
        viewPropertyAnimator.setListener(null);
// 发送AddFinished
        owner.dispatchAddFinished(holder);
        owner.addAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

}
