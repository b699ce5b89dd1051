/*
 * Hides the menu mask when an animation ends.
 */
package app.ui.fab.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.ui.fab.FloatingActionsMenuMask;

public class MaskHideListener extends AnimatorListenerAdapter {
    public final FloatingActionsMenuMask mask;

    public MaskHideListener(FloatingActionsMenuMask mask) {
        this.mask = mask;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // 8 is View.GONE, so the mask stops taking space and receiving touches.
        this.mask.setVisibility(8);
    }
}
