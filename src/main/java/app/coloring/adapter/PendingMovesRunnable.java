/*
 * A runnable that starts every queued move animation in one batch. It then empties the batch list
 * and removes that list from the animator's pendingMoves.
 */
package app.coloring.adapter;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * 移动动画 正在运行 -PendingMovesRunnable对象
 */

public class PendingMovesRunnable implements Runnable {

    public final FillItemAnimator animator;
    public final ArrayList moves;

    public PendingMovesRunnable(FillItemAnimator animator, ArrayList moves) {
        this.animator = animator;
        this.moves = moves;
    }

    @Override
    public void run() {
        Iterator it = moves.iterator();
        while (it.hasNext()) {
            // A raw ArrayList, so each element must be a MoveInfo or the cast throws.
            FillItemAnimator.MoveInfo moveInfo = (FillItemAnimator.MoveInfo) it.next();
            // Each MoveInfo's recorded start and end coordinates are passed through unchanged.
            animator.animateMoveImpl(
                moveInfo.holder,
                moveInfo.fromX,
                moveInfo.fromY,
                moveInfo.toX,
                moveInfo.toY
            );
        }
        moves.clear();
        // The batch is dropped only after every start, so it no longer counts as pending.
        animator.pendingMoves.remove(moves);
    }

}
