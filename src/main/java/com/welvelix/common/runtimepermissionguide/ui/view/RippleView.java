/*
 * A LinearLayout that paints two effects behind its children. The first is a circle that grows and
 * fades as fraction rises. The second is a stroked outline of the whole view whose alpha is
 * highlightAlpha. Each effect is drawn only while its flag is set, and both setters request a
 * redraw.
 */
package com.welvelix.common.runtimepermissionguide.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class RippleView extends LinearLayout {

    /**
     * Expected range 0 to 1: at 0 the circle has no radius and full alpha, at 1 it has full radius
     * and no alpha.
     */
    public float fraction;
    /**
     * Shifted into the alpha byte, so it must stay within 0 to 255.
     */
    public int highlightAlpha;
    public Paint highlightPaint = new Paint();
    public Paint ripplePaint = new Paint();

    public boolean rippleEnabled;

    public boolean highlightEnabled;
    @ColorInt
    public int color;

    public RippleView(Context context) {
        this(context, null, 0);
    }

    public RippleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ResourceType")
    public RippleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        highlightPaint.setStyle(Paint.Style.STROKE);
        highlightPaint.setStrokeWidth(20);

        // Takes the theme's colorPrimary, falling back to a fixed color resource. It is used for
        // both the ripple and the outline.
        @ColorInt int colorPrimary = getResources().getColor(AppUtils.getColorFromAttr(context, R.attr.colorPrimary, R.color.th_primary));
        color = colorPrimary;
        highlightPaint.setColor(colorPrimary);
    }

    public void setFraction(float f) {
        fraction = f;
        postInvalidate();
    }

    public void setHlAlpha(int alpha) {
        highlightAlpha = alpha;
        postInvalidate();
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (rippleEnabled) {
            // Example: a 300 by 90 view gives a center of (200, 45) and a largest radius of 200.
            float centerX = getWidth() * 2 / 3.0f;
            float centerY = getHeight() / 2.0f;
            float radius = Math.max(centerX, centerY);

            int oldPaintAlpha = color >>> 24;
            // Example: alpha 255 with fraction 0.25 gives round(191.25), which is 191.
            int newPaintAlpha = Math.round(oldPaintAlpha * (1 - fraction));
            int oldPaintColor = ripplePaint.getColor();
            ripplePaint.setColor((newPaintAlpha << 24) | (color & 0x00ffffff));
            canvas.drawCircle(centerX, centerY, radius * fraction, ripplePaint);
            // Restoring the old color leaves the paint unchanged between draws.
            ripplePaint.setColor(oldPaintColor);
        }

        if (highlightEnabled) {
            int oldPaintColor = highlightPaint.getColor();
            highlightPaint.setColor((highlightAlpha << 24) | (oldPaintColor & 0x00ffffff));
            canvas.drawRect(0, 0, getWidth(), getHeight(), highlightPaint);
            highlightPaint.setColor(oldPaintColor);
        }
        // Both effects are drawn first, so the children cover them.
        super.dispatchDraw(canvas);
    }
}
