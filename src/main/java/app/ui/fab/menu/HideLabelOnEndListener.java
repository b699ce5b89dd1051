/*
 * Animator listener that hides an item's label when that item's collapse animation finishes.
 */
package app.ui.fab.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvelix.common.ui.fab.FloatingActionsMenu;

public class HideLabelOnEndListener extends AnimatorListenerAdapter {
    public final FloatingActionsMenu.ItemAnimations labelHolder;

    public HideLabelOnEndListener(FloatingActionsMenu.ItemAnimations labelHolder, FloatingActionsMenu menu) {
        this.labelHolder = labelHolder;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // The label is whatever view the holder's collapse animator targets, and a null target is
        // skipped.
        View label = (View) FloatingActionsMenu.ItemAnimations.getCollapseAnimator(this.labelHolder).getTarget();
        if (label != null) {
            // 8 is View.GONE, so the hidden label no longer takes layout space.
            label.setVisibility(8);
        }
    }
}
