/*
 * Reports one item move animation back to its FillItemAnimator. It dispatches move-start when the
 * animation begins. On end it detaches itself, dispatches move-finished, removes the holder from
 * moveAnimations and lets the owner check whether all animations are done. deltaX and deltaY
 * record which axes moved, for use on cancel.
 */
package app.coloring.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;
import android.view.ViewPropertyAnimator;

import androidx.recyclerview.widget.RecyclerView;

public class MoveAnimatorListener extends AnimatorListenerAdapter {

    public final FillItemAnimator owner;
    public final RecyclerView.ViewHolder holder;
    public final int deltaX;
    public final View view;
    public final int deltaY;
    public final ViewPropertyAnimator viewPropertyAnimator;

    public MoveAnimatorListener(
            FillItemAnimator owner,
            RecyclerView.ViewHolder holder,
            int deltaX,
            View view,
            int deltaY,
            ViewPropertyAnimator animation
    ) {
        this.owner = owner;
        this.holder = holder;
        this.deltaX = deltaX;
        this.view = view;
        this.deltaY = deltaY;
        this.viewPropertyAnimator = animation;
    }

    @Override
    public void onAnimationStart(Animator animator) {
// 正在派遣
        owner.dispatchMoveStarting(holder);
    }

    @Override
    public void onAnimationCancel(Animator animator) {
        // Only the axes that moved are reset, so a cancelled move snaps the view back to its
        // layout position; e.g. deltaX 0 with deltaY 40 resets only Y.
        if (deltaX != 0) {
            view.setTranslationX(0.0F);
        }
        if (deltaY != 0) {
            view.setTranslationY(0.0F);
        }
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // Clearing the listener stops later animations on this view from calling back here.
        viewPropertyAnimator.setListener(null);
// dispatchMoveFinished 派遣
        owner.dispatchMoveFinished(holder);
        owner.moveAnimations.remove(holder);
        owner.dispatchFinishedWhenDone();
    }

}
