/*
 * Pairs a drawable with the x and y offsets at which it is placed.
 */
package app.model.artwork;

import android.graphics.drawable.Drawable;

public class PositionedIcon {

    public float offsetX;
    public float offsetY;
    public Drawable icon;

    public PositionedIcon(float x, float y, Drawable icon) {
        this.offsetX = x;
        this.offsetY = y;
        this.icon = icon;
    }
}
