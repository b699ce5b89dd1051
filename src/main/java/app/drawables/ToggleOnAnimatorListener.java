/*
 * The matching callbacks for switching on. On start, the button is marked as animating. On end,
 * the flag is cleared and the on state is stored before true is reported, so listeners run against
 * the updated state. A registered listener that is not a ToggleButtonListener makes the cast throw
 * ClassCastException.
 */
package app.drawables;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.welvelix.common.ui.thinklist.ThinkToggleButton;

public class ToggleOnAnimatorListener extends AnimatorListenerAdapter {
    public final ThinkToggleButton toggleButton;

    public ToggleOnAnimatorListener(ThinkToggleButton toggleButton) {
        this.toggleButton = toggleButton;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Operations when turning on the ToggleButton
        ThinkToggleButton.setAnimating(toggleButton, false);
        ThinkToggleButton.setToggleOn(toggleButton, true);
        // using Interface and Listener to implement callback function
        if (ThinkToggleButton.getToggleListener(toggleButton) != null) {
            ToggleButtonListener listener = (ToggleButtonListener)ThinkToggleButton.getToggleListener(toggleButton);
            listener.onToggled(toggleButton, true);
        }
    }

    @Override
    public void onAnimationStart(Animator animation) {
        ThinkToggleButton.setAnimating(toggleButton, true);
    }
}
