/*
 * Rotation property on a RotatingDrawable, letting ObjectAnimator drive the angle of the menu
 * icon.
 */
package app.ui.fab.menu;

import android.util.Property;

import com.welvelix.common.ui.fab.FloatingActionsMenu;

public final class IconRotationProperty extends Property<FloatingActionsMenu.RotatingDrawable, Float> {
    public IconRotationProperty(Class<Float> type, String name) {
        super(type, name);
    }

    @Override
    public Float get(FloatingActionsMenu.RotatingDrawable object) {
        return object.rotation;
    }

    @Override
    public void set(FloatingActionsMenu.RotatingDrawable object, Float value) {
        // invalidateSelf asks for a redraw, so each animation frame shows the new angle rather
        // than only updating the field.
        object.rotation = value.floatValue();
        object.invalidateSelf();
    }
}
