/*
 * Draws a pill-shaped track and a white round thumb whose place along it is thumbPosition, from 0
 * (left, off) to 1 (right, on). Without animation, toggle sets the state and thumb at once,
 * redraws and calls the listener. With animation it runs a 150 ms ValueAnimator from the current
 * thumbPosition to the target, and each frame goes through onAnimationUpdate into thumbPosition
 * and a redraw. The end of the slide is handed to ToggleOnAnimatorListener or
 * ToggleOffAnimatorListener, which get the view itself. The static setters and getter give such
 * code access to the state fields and the listener.
 */
package com.welvelix.common.ui.thinklist;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import app.base.AppUtils;
import app.drawables.ToggleOffAnimatorListener;
import app.drawables.ToggleOnAnimatorListener;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * An on/off switch. turnOn/turnOff with animate slide the thumb and report the new state to the
 * listener when the slide ends; without animate the state is set at once and reported.
 */
public class ThinkToggleButton extends View implements ValueAnimator.AnimatorUpdateListener {
    public interface ThinkToggleButtonListener {
        void onToggled(ThinkToggleButton view, boolean isOn);
    }

    public boolean toggleOn;
    public boolean animating;
    public float thumbPosition;
    public ThinkToggleButtonListener toggleListener;
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final RectF rect = new RectF();

    public ThinkToggleButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public static void setAnimating(ThinkToggleButton button, boolean animating) {
        button.animating = animating;
    }

    public static void setToggleOn(ThinkToggleButton button, boolean on) {
        button.toggleOn = on;
    }

    public static ThinkToggleButtonListener getToggleListener(ThinkToggleButton button) {
        return button.toggleListener;
    }

    public void setThinkToggleButtonListener(ThinkToggleButtonListener listener) {
        this.toggleListener = listener;
    }

    public boolean isToggleOn() {
        return toggleOn;
    }

    public void turnOn(boolean animate) {
        toggle(true, animate);
    }

    public void turnOff(boolean animate) {
        toggle(false, animate);
    }

    public final void toggle(boolean on, boolean animate) {
        // While animating is true every call is dropped, the non-animated ones included.
        if (animating) {
            return;
        }
        if (animate) {
            // The slide starts from wherever the thumb is now, so a reversed slide begins
            // mid-track: at 0.3, turning on animates 0.3 to 1 and turning off animates 0.3 to 0.
            ValueAnimator animator = ValueAnimator.ofFloat(thumbPosition, on ? 1f : 0f);
            animator.setDuration(150);
            animator.addUpdateListener(this);
            animator.addListener(on ? new ToggleOnAnimatorListener(this) : new ToggleOffAnimatorListener(this));
            animator.start();
            return;
        }
        toggleOn = on;
        thumbPosition = on ? 1f : 0f;
        invalidate();
        if (toggleListener != null) {
            toggleListener.onToggled(this, on);
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        thumbPosition = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measure specs are ignored; the view always asks for 44 by 26 dp, converted
        // to pixels by AppUtils.dpToPx.
        setMeasuredDimension(AppUtils.dpToPx(getContext(), 44), AppUtils.dpToPx(getContext(), 26));
    }

    @Override
    public void onDraw(Canvas canvas) {
        float h = getHeight();
        float w = getWidth();
        rect.set(0, 0, w, h);
        // The track colour switches when the thumb passes the middle, so during a slide it changes
        // halfway through, not at the end.
        paint.setColor(ContextCompat.getColor(getContext(), thumbPosition > 0.5f ? R.color.th_primary : R.color.th_toggle_off));
        canvas.drawRoundRect(rect, h / 2, h / 2, paint);
        paint.setColor(0xFFFFFFFF);
        // The thumb centre runs from h/2 at position 0 to w - h/2 at position 1. With w = 44 and h
        // = 26, position 0.5 gives 13 + 18 * 0.5 = 22, the middle. The radius h/2 - 3 leaves a
        // 3-pixel ring of track around the thumb.
        canvas.drawCircle(h / 2 + (w - h) * thumbPosition, h / 2, h / 2 - 3, paint);
    }
}
