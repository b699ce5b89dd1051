/*
 * A runnable that starts every queued change animation in one batch. It then empties the batch
 * list and removes that list from the animator's pendingChanges.
 */
package app.coloring.adapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 已改变池的缓存区 -PendingChangesRunnable对象
 * 
 */

public class PendingChangesRunnable implements Runnable {

    public final FillItemAnimator animator;
    public final ArrayList changes;

    public PendingChangesRunnable(FillItemAnimator animator, ArrayList changes) {
        this.animator = animator;
        this.changes = changes;
    }

    @Override
    public void run() {
        Iterator it = changes.iterator();
        while (it.hasNext()) {
            // A raw ArrayList, so each element must be a ChangeInfo or the cast throws.
            FillItemAnimator.ChangeInfo changeInfo = (FillItemAnimator.ChangeInfo) it.next();
            animator.animateChangeImpl(changeInfo);
        }
        changes.clear();
        // The batch is dropped only after every start, so it no longer counts as pending.
        animator.pendingChanges.remove(changes);
    }

}
