/*
 * Main menu button whose icon comes from the menu's icon resource. The icon is wrapped in a
 * RotatingDrawable, stored on the menu, and tied into the menu's expand and collapse animations,
 * so it turns as the menu opens and closes.
 */
package app.ui.fab.menu;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.OvershootInterpolator;

import androidx.appcompat.content.res.AppCompatResources;

import com.welvelix.common.ui.fab.FloatingActionButton;
import com.welvelix.common.ui.fab.FloatingActionsMenu;

public class MenuIconButton extends FloatingActionButton {
    public final FloatingActionsMenu menu;

    public MenuIconButton(FloatingActionsMenu menu, Context context, AttributeSet attrs) {
        super(context, attrs);
        this.menu = menu;
    }

    @Override
    public Drawable getIconDrawable() {
        // A resource id of 0 or below means no icon. A transparent ColorDrawable (color 0) is
        // returned, and no rotation animators are added.
        if (FloatingActionsMenu.getIconResId(this.menu) <= 0) {
            return new ColorDrawable(0);
        }
        Drawable drawable = AppCompatResources.getDrawable(getContext(), FloatingActionsMenu.getIconResId(this.menu));
        final FloatingActionsMenu.RotatingDrawable rotatingDrawable = new FloatingActionsMenu.RotatingDrawable(drawable, drawable);
        FloatingActionsMenu.setRotatingDrawable(this.menu, rotatingDrawable);
        // One OvershootInterpolator is shared by both animators. It runs a little past the end
        // angle and then settles back.
        OvershootInterpolator interpolator = new OvershootInterpolator();
        // Expand turns the icon from 0 to 135 degrees, three eighths of a turn, and collapse turns
        // it back to 0.
        ObjectAnimator collapseAnimator = ObjectAnimator.ofFloat(rotatingDrawable, FloatingActionsMenu.RotatingDrawable.ROTATION, 135.0f, 0.0f);
        ObjectAnimator expandAnimator = ObjectAnimator.ofFloat(rotatingDrawable, FloatingActionsMenu.RotatingDrawable.ROTATION, 0.0f, 135.0f);
        collapseAnimator.setInterpolator(interpolator);
        expandAnimator.setInterpolator(interpolator);
        // play adds each animator to the menu's expand or collapse animation so the icon turns
        // along with it; each call of this method adds another pair.
        FloatingActionsMenu.getExpandAnimation(this.menu).play(expandAnimator);
        FloatingActionsMenu.getCollapseAnimation(this.menu).play(collapseAnimator);
        return rotatingDrawable;
    }
}
