/*
 * Draws a horizontal bar: a background rectangle over the full size and a foreground rectangle
 * whose width is progress/max of the view width, optionally drawn as rounded pills. Colours, max,
 * progress and the rounding flag come from attributes, or from defaults when no AttributeSet is
 * given. setMax and setProgress redraw only when the value changes; the other setters do not
 * redraw.
 */
package com.rennonix.paintist.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import app.res.AppStyleable;

public class HorizontalProgressBar extends View {
    @ColorInt
    public int backgroundColor;
    @ColorInt
    public int foregroundColor;
    public int max = 100;
    public int progress = 0;
    public boolean useRoundRect = false;

    public Paint paint;

    public HorizontalProgressBar(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initAttributes(context, attrs);
    }

    public final void initAttributes(Context context, AttributeSet attrs) {
        // Without an AttributeSet, max, progress and useRoundRect keep their field initialisers
        // (100, 0 and false).
        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, AppStyleable.HorizontalProgressBar, 0, 0);

            try {
                backgroundColor = typedArray.getColor(0, 0x6451B0F9);
                foregroundColor = typedArray.getColor(1, 0xFF3A82BA);

                max = typedArray.getInt(2, 100);
                progress = typedArray.getInt(3, 0);
                useRoundRect = typedArray.getBoolean(4, false);
            } finally {
                typedArray.recycle();
            }
        } else {
            backgroundColor = 0x6451B0F9;
            foregroundColor = 0xFF3A82BA;
        }

        paint = new Paint();
        paint.setAntiAlias(true);
        paint.setDither(true);
    }

    public int getProgress() {
        return progress;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        int height = getHeight();
        int width = getWidth();
        // The foreground's share of the width: width 300, progress 25 and max 100 give 75 px,
        // truncated to an int.
        int progWidth = (int) (width * ((float) progress / (float) max));

        if (useRoundRect) {
            // A corner radius of half the height gives fully rounded ends.
            int radius = height / 2;
            paint.setColor(backgroundColor);
            paint.setStyle(Paint.Style.FILL);
            canvas.drawRoundRect(new RectF(0, 0, width, height), radius, radius, paint);
            // A zero width, as with progress 0, skips the foreground so nothing is drawn over the
            // track.
            if (progWidth != 0) {
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(foregroundColor);
                canvas.drawRoundRect(new RectF(0, 0, progWidth, height), radius, radius, paint);
            }
        } else {
            paint.setColor(backgroundColor);
            canvas.drawRect(0, 0, width, height, paint);

            paint.setColor(foregroundColor);
            // Square mode uses the same share, without truncating to an int.
            canvas.drawRect(0, 0, width * ((float) progress / (float) max), height, paint);
        }
    }

    @Override
    public void setBackgroundColor(@ColorInt int backgroundColor) {
        this.backgroundColor = backgroundColor;
    }

    public void setForegroundColor(int foregroundColor) {
        this.foregroundColor = foregroundColor;
    }

    public void setMax(int max) {
        if (this.max != max) {
            // Floored at 1, so after this call the progress/max share in onDraw never has a zero
            // divisor.
            this.max = Math.max(1, max);
            invalidate();
        }
    }

    public void setProgress(int progress) {
        if (this.progress != progress) {
            // Clamped to 0..max using the current max, so set max first: with max 100,
            // setProgress(150) stores 100.
            this.progress = Math.min(Math.max(0, progress), this.max);
            invalidate();
        }
    }

    public void setUseRoundRect(boolean useRoundRect) {
        this.useRoundRect = useRoundRect;
    }
}
