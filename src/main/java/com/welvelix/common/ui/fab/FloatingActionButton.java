/*
 * Draws a round button whose background is a StateListDrawable of two ovals: the pressed colour
 * for the pressed state and the normal colour otherwise, each shaded by ColorGradientFactory from
 * a lighter tint down to the colour itself. The icon is kept either as a resource id or as a
 * Drawable, and each icon setter clears the other one. Every colour or icon setter rebuilds the
 * background and image through updateBackground. Clicks go through a plain OnClickListener set in
 * the constructor to the OnFabClickListener, when one is set.
 */
package com.welvelix.common.ui.fab;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.StateListDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;

import androidx.appcompat.content.res.AppCompatResources;
import androidx.core.content.ContextCompat;

import app.ui.fab.menu.ColorGradientFactory;

/**
 * A round action button: a gradient circle in its normal (or pressed) colour under an icon. A click
 * goes to its OnFabClickListener.
 */
public class FloatingActionButton extends ImageButton {

    public interface OnFabClickListener {
        void onFabClick(FloatingActionButton fab);
    }

    private int colorNormal = 0xFF3F51B5;
    private int colorPressed = 0xFF303F9F;
    /**
     * 0 means no resource icon, and getIconDrawable checks for exactly that value.
     */
    private int iconResId;
    private Drawable iconDrawable;
    private OnFabClickListener fabClickListener;

    public FloatingActionButton(Context context) {
        this(context, null);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.CENTER_INSIDE);
        setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (fabClickListener != null) {
                    fabClickListener.onFabClick(FloatingActionButton.this);
                }
            }
        });
        // The first background uses the default colours; no image is set until setIcon or
        // setIconDrawable is called.
        setBackground(circles());
    }

    public void setOnFabClickListener(OnFabClickListener listener) {
        fabClickListener = listener;
    }

    public void setIcon(int resId) {
        iconResId = resId;
        iconDrawable = null;
        updateBackground();
    }

    public void setIconDrawable(Drawable drawable) {
        iconResId = 0;
        iconDrawable = drawable;
        updateBackground();
    }

    public Drawable getIconDrawable() {
        if (iconDrawable != null) {
            return iconDrawable;
        }
        // A Drawable set directly wins; otherwise the resource id is resolved on every call, and
        // with neither set the result is null, which clears the image in updateBackground.
        return iconResId != 0 ? AppCompatResources.getDrawable(getContext(), iconResId) : null;
    }

    public void setColorNormalResId(int resId) {
        colorNormal = ContextCompat.getColor(getContext(), resId);
        updateBackground();
    }

    public void setColorPressedResId(int resId) {
        colorPressed = ContextCompat.getColor(getContext(), resId);
        updateBackground();
    }

    private Drawable circle(int color) {
        ShapeDrawable shape = new ShapeDrawable(new OvalShape());
        // Each RGB channel is raised by 24 and capped at 255 while alpha is kept: a channel of 100
        // becomes 124, and one of 240 becomes 255.
        int light = Color.argb(Color.alpha(color), Math.min(255, Color.red(color) + 24),
                Math.min(255, Color.green(color) + 24), Math.min(255, Color.blue(color) + 24));
        shape.setShaderFactory(new ColorGradientFactory(this, light, light, color, color, color));
        return shape;
    }

    private Drawable circles() {
        StateListDrawable background = new StateListDrawable();
        // Order matters because StateListDrawable uses the first entry that matches. The empty
        // state set on the next line matches every state, so the pressed entry has to come first.
        background.addState(new int[]{android.R.attr.state_pressed}, circle(colorPressed));
        background.addState(new int[0], circle(colorNormal));
        return background;
    }

    /**
     * Both ovals are built anew rather than recoloured, so this has to run after any colour or
     * icon change. FloatingActionsMenu also calls it on its menu button once that button is wired.
     */
    public void updateBackground() {
        setBackground(circles());
        setImageDrawable(getIconDrawable());
    }
}
