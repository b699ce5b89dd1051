/*
 * A runnable that starts every queued add animation in one batch. It then empties the batch list
 * and removes that list from the animator's pendingAdditions.
 */
package app.coloring.adapter;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 正在添加的池的缓存区
 * -PendingAddsRunnable对象
 */

public class PendingAddsRunnable implements Runnable {

    public final FillItemAnimator animator;
    public final ArrayList additions;

    public PendingAddsRunnable(FillItemAnimator animator, ArrayList additions) {
        this.animator = animator;
        this.additions = additions;
    }

    @Override
    public void run() {
        // A raw ArrayList, so each element must be a RecyclerView.ViewHolder or the cast throws.
        Iterator it = additions.iterator();
        while (it.hasNext()) {
            RecyclerView.ViewHolder holder = (RecyclerView.ViewHolder) it.next();
            animator.animateAddImpl(holder);
        }
// Clear UP
        additions.clear();
        // The batch is dropped only after every start, so the animator no longer counts it as
        // pending.
        animator.pendingAdditions.remove(additions);
    }

}
