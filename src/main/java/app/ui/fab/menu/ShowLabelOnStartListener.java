/*
 * Animator listener that shows an item's label when that item's expand animation starts.
 */
package app.ui.fab.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvelix.common.ui.fab.FloatingActionsMenu;

public class ShowLabelOnStartListener extends AnimatorListenerAdapter {
    public final FloatingActionsMenu.ItemAnimations labelHolder;

    public ShowLabelOnStartListener(FloatingActionsMenu.ItemAnimations labelHolder, FloatingActionsMenu menu) {
        this.labelHolder = labelHolder;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // The label is whatever view the holder's expand animator targets, and a null target is
        // skipped.
        View label = (View) FloatingActionsMenu.ItemAnimations.getExpandAnimator(this.labelHolder).getTarget();
        if (label != null) {
            // 0 is View.VISIBLE, set at the start so the label is shown for the whole expand
            // animation.
            label.setVisibility(0);
        }
    }
}
