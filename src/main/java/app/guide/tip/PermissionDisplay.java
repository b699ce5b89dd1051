/*
 * Abstract source of the title, the enabled and disabled icons and the colour;
 * PermissionConfig.init requires one as its non-null callback.
 */
package app.guide.tip;

import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;

public abstract class PermissionDisplay {
    public abstract String getTitle();

    // 图标
    public abstract Drawable getIcon();

    public abstract Drawable getDisabledIcon();

    // 颜色
    @ColorInt
    public abstract int getColor();
}
