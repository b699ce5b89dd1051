/*
 * An image view that takes a touch gesture only when its first touch lands in a rectangle centred
 * on the view. The rectangle's half-width and half-height are clickableAreaRatio times the view's
 * half-width and half-height. A down event outside it is refused, and one inside it goes on to the
 * normal image view touch handling.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image button that only accepts touches starting inside a centered area,
 * sized by {@link #getClickableAreaRatio()} relative to the view.
 */
public class AreaClickableButton extends AppCompatImageView {

    /**
     * Fraction of each half-dimension that stays touchable; 0.618 keeps the middle 61.8% of the
     * view along each axis.
     */
    public float clickableAreaRatio = 0.618f;

    public AreaClickableButton(Context context) {
        this(context, null);
    }

    public AreaClickableButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AreaClickableButton(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(@NonNull MotionEvent event) {
        // Only the first touch of a gesture is tested, so once a gesture is accepted, later moves
        // outside the rectangle still reach the normal handling.
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                float touchX = event.getX();
                float touchY = event.getY();
                int width = getWidth();
                int height = getHeight();
                // width / 2 is integer division, so a 101 px wide view counts as half-width 50.
                // For a 100x50 view and ratio 0.618, touches are kept for x in 19.1..80.9 and y in
                // 9.55..40.45.
                float clickableHalfWidth = (width / 2) * clickableAreaRatio;
                float clickableHalfHeight = (height / 2) * clickableAreaRatio;
                if (touchX < (width / 2 - clickableHalfWidth)
                        || touchX > (width / 2 + clickableHalfWidth)
                        || touchY < (height / 2 - clickableHalfHeight)
                        || touchY > (height / 2 + clickableHalfHeight)) {
                    // Refusing the down event means this view does not take the gesture, so it
                    // gets none of the gesture's later events and the touch can go to views
                    // beneath it.
                    return false;
                }
                break;
        }
        return super.onTouchEvent(event);
    }

    /**
     * Clamps the ratio to 0..1: 1.5 becomes 1, so the whole view is touchable, and -0.2 becomes 0,
     * which leaves only the centre point.
     */
    public void setClickableAreaRatio(float ratio) {
        ratio = Math.min(ratio, 1f);
        ratio = Math.max(ratio, 0f);
        clickableAreaRatio = ratio;
    }

    public float getClickableAreaRatio() {
        return clickableAreaRatio;
    }

    public void setClickCallback(ClickCallback clickCallback) {
    }

    public interface ClickCallback {

    }
}
