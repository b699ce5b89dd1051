/*
 * A horizontal scroll view that gives touch interception back to its parent whenever a drag
 * reaches either end of its content, and again when the gesture ends. This lets an enclosing
 * scrolling container take over the gesture at the edges. All other handling is left to
 * HorizontalScrollView.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.HorizontalScrollView;

public class CustomHorizontalScrollView extends HorizontalScrollView {

    public CustomHorizontalScrollView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public CustomHorizontalScrollView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            case MotionEvent.ACTION_MOVE:
                // Let the parent intercept again once scrolled to either edge
                if (getScrollX() == 0) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                } else if (getChildAt(getChildCount() - 1).getRight() == (getWidth() + getScrollX())) {
                    getParent().requestDisallowInterceptTouchEvent(false);
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A finished or cancelled gesture always hands interception back, so the next
                // gesture starts with the parent free to intercept.
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
        }
        return super.onTouchEvent(ev);
    }
}
