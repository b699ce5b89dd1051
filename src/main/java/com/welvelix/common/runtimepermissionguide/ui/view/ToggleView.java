/*
 * Draws a switch with a rounded track, a knob placed by progress, and, when checked and not
 * pressed, a glow circle that grows and fades as progress rises. The paints stay grey until
 * checked is set; from then on, every draw paints them with the styled colors. setChecked only
 * changes state, while setProgress and reset redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class ToggleView extends View {

    public Paint knobPaint = new Paint();
    public Paint trackPaint;
    public Paint glowPaint;

    @ColorInt
    public int knobColor;
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int glowColor;

    public float density;
    public float progress;
    public boolean checked;
    public boolean pressed;

    public ToggleView(Context context) {
        this(context, null, 0);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.ToggleView, 0, 0);
        try {
            // These defaults apply when the layout gives no colorButton or colorBackground
            // attribute.
            knobColor = arr.getColor(R.styleable.ToggleView_colorButton, 0xff87d065);
            backgroundColor = arr.getColor(R.styleable.ToggleView_colorBackground, 0xff5ba547);
        } finally {
            arr.recycle();
        }
        knobPaint.setAntiAlias(true);
        knobPaint.setColor(0xffb0b0b0);
        knobPaint.setShadowLayer(5.0f, 3.0f, 3.0f, 0x80000000);
        // Shadow layers on drawn shapes need software rendering on older Android versions, hence
        // the software layer.
        setLayerType(LAYER_TYPE_SOFTWARE, knobPaint);

        trackPaint = new Paint();
        trackPaint.setColor(0xff868686);

        glowPaint = new Paint();
        glowPaint.setColor(0x7787d065);
        // glowPaint's color is replaced on every draw by glowColor with a scaled alpha.
        glowColor = 0xffb0b0b0;

        density = getResources().getDisplayMetrics().density;
    }

    public final void reset() {
        checked = false;
        pressed = false;
        progress = 0;
        knobPaint.setColor(0xffb0b0b0);
        trackPaint.setColor(0xff868686);
        postInvalidate();
    }

    /**
     * No invalidate here. The new state shows at the next draw, such as after setProgress.
     */
    public final void setChecked() {
        checked = true;
        progress = 0;
    }

    @Override
    public void onDraw(Canvas canvas) {
        final float h = getHeight();
        final float w = getWidth();

        // Once checked, the paints are recolored on every draw, and only reset turns them grey
        // again.
        if (checked) {
            trackPaint.setColor(backgroundColor);
            knobPaint.setColor(knobColor);
        }

        // Example with density 2 on a 100 by 40 view: left is 10, left2 is 20, top is 10 and left3
        // is 30. The track then runs from x 30 to 70 and y 10 to 30, with end caps of radius 10.
        final float left = 5 * density;
        final float left2 = 10 * density;
        final float top = (h - left * 2) / 2;
        final float left3 = (w - left * 4) / 2;
        canvas.drawCircle(left3, h / 2, left, trackPaint);
        canvas.drawCircle(w - left3, h / 2, left, trackPaint);
        canvas.drawRect(left3, top, w - left3, h - top, trackPaint);

        // Progress 0 puts the knob at the track's left end and 1 at its right end. In the example
        // the knob moves from x 30 to 70 with a radius of about 16.7.
        final float knobX = left3 + (w - left3 * 2) * progress;
        canvas.drawCircle(knobX, h / 2, left2 / 1.2f, knobPaint);

        if (checked && !pressed) {
            int glowAlphaChannel = glowColor >>> 24;
            // Example with progress 0.5 and density 2: alpha round(127.5) is 128, and the radius
            // is 20.
            int newGlowChannel = Math.round((1 - progress) * glowAlphaChannel);
            glowPaint.setColor((newGlowChannel << 24) | (glowColor & 0x00ffffff));
            canvas.drawCircle(w / 2, h / 2, left2 * 2 * progress, glowPaint);
        }
    }

    public void setProgress(float progress) {
        this.progress = progress;
        postInvalidate();
    }
}
