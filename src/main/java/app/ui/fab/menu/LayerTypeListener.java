/*
 * Gives a view a hardware layer for the length of an animation and removes it afterward.
 */
package app.ui.fab.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

import com.welvelix.common.ui.fab.FloatingActionsMenu;

public class LayerTypeListener extends AnimatorListenerAdapter {

    public final View view;


    public LayerTypeListener(FloatingActionsMenu.ItemAnimations labelHolder, View view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animator animation) {
        // A hardware layer lets the view be animated from a cached texture instead of being
        // redrawn on every frame.
        view.setLayerType(View.LAYER_TYPE_HARDWARE, null);
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Reset at the end so the layer is not kept once the animation is over.
        view.setLayerType(View.LAYER_TYPE_NONE, null);
    }
}
