/*
 * Web view that takes part in vertical nested scrolling as a child. Touch handling starts a nested
 * scroll on down, reports each move's distance to the nested-scrolling parent through a
 * NestedScrollingChildHelper, and stops the scroll on up or cancel. The parent's behaviour calls
 * updateScrollDirection during its pre-scroll, which sets scrollDirectionState and
 * passThroughMove. On the next move, onTouchEvent reads those two values to decide whether
 * unconsumed distance goes to the parent and whether the web view handles the move itself. The
 * dispatch, start and stop methods simply forward to the helper.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import androidx.annotation.Size;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.ViewCompat;

/*
 * 描述: WebView嵌套控件
 */
public class NestedWebView extends ThWebView implements NestedScrollingChild {

    /**
     * Created in init, so every forwarding method below relies on a constructor having run first.
     */
    public NestedScrollingChildHelper nestedScrollHelper;

    /**
     * Y of the last processed touch in view coordinates. Move deltas are measured from it, and it
     * is shifted by the window offsets the parent reports.
     */
    public int lastTouchY;
    /**
     * Set only on down in onInterceptTouchEvent and cleared on up or cancel in onTouchEvent.
     * Nested scroll distances are sent only while it is true.
     */
    public boolean isDragging;
    public int touchSlop;
    /**
     * Reused out array: index 1 holds the vertical distance the parent consumed in the pre-scroll.
     */
    public int[] consumedScroll = new int[2];
    /**
     * Reused out array: index 1 holds how far this view moved in its window during a dispatch.
     */
    public int[] offsetInWindow = new int[2];
    /**
     * Holds 0, 1 or 2 as set by updateScrollDirection. Only 2 changes behaviour here, by sending
     * zero unconsumed distance to the parent.
     */
    public int scrollDirectionState = 0;
    /**
     * When true, move events reach the web view's own handler; otherwise onTouchEvent consumes
     * them without it.
     */
    public boolean passThroughMove;

    public NestedWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public NestedWebView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    public void init() {
        touchSlop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
        nestedScrollHelper = new NestedScrollingChildHelper(this);
        // Vertical nested scrolling starts enabled; while it is disabled the helper ignores start
        // and dispatch calls.
        setNestedScrollingEnabled(true);
    }

    // These methods enable this view to initiate/participate in nested scrolling operations with a compatible parent view
    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return nestedScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return nestedScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, @Size(2) int[] consumed, @Size(2) int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, @Size(2) int[] offsetInWindow) {
        return nestedScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return nestedScrollHelper.hasNestedScrollingParent();
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return nestedScrollHelper.isNestedScrollingEnabled();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            // Down starts the vertical nested scroll and arms isDragging, which onTouchEvent needs
            // before it sends any scroll distance.
            lastTouchY = (int) ev.getY();
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            isDragging = true;
            break;
        }
        case MotionEvent.ACTION_MOVE: {
            int y = (int) ev.getY();
            // only take the new y once the move exceeds the touch slop
            if (Math.abs(y - lastTouchY) > touchSlop) {
                lastTouchY = y;
            }
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            stopNestedScroll();
            break;
        }
        }
        // This tracking never changes the intercept result; that is left to the web view
        // superclass.
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getActionMasked();
        switch (action) {
        case MotionEvent.ACTION_DOWN: {
            lastTouchY = (int) ev.getY();
            startNestedScroll(ViewCompat.SCROLL_AXIS_VERTICAL);
            break;
        }
        case MotionEvent.ACTION_MOVE: {//按下后获取y坐标.计算移动y坐标距离,分发move dy
            int y = (int) ev.getY();
            // Positive dy means the finger moved up; e.g. last 500 and now 470 gives dy 30.
            int dy = lastTouchY - y;
            // NestedPreScroll
            if (dispatchNestedPreScroll(0, dy, consumedScroll, offsetInWindow)) {
                // Take off what the parent used first: if it consumed 20 of 30, then 10 remains.
                dy -= consumedScroll[1];
            }

            // NestedScroll
            if (isDragging) {
                // Rebase on the window shift from the pre-scroll, so the next delta isn't inflated
                // by the view itself having moved.
                lastTouchY = y - offsetInWindow[1];
                // All remaining distance is sent as unconsumed, except in state 2, where zero is
                // sent so the parent gets nothing.
                if (dispatchNestedScroll(0, 0, 0, scrollDirectionState == 2 ? 0 : dy, offsetInWindow)) {
                    // A second shift caused by the parent's scroll is taken off the same way.
                    lastTouchY -= offsetInWindow[1];
                }
            }

            break;
        }
        case MotionEvent.ACTION_POINTER_UP: {
            // When a pointer lifts, track the other one: index 1 if the lifted pointer was index
            // 0, otherwise index 0.
            lastTouchY = (int) ev.getY(ev.getActionIndex() == 0 ? 1 : 0);
            break;
        }
        case MotionEvent.ACTION_UP:
        case MotionEvent.ACTION_CANCEL: {
            isDragging = false;
            stopNestedScroll();
            break;
        }
        }
        // Moves are consumed here, so the web view doesn't scroll itself, unless passThroughMove
        // is set; other actions always reach the web view.
        if (action == MotionEvent.ACTION_MOVE) {
            if (passThroughMove) {
                return super.onTouchEvent(ev);
            }

            return true;
        } else {
            return super.onTouchEvent(ev);
        }
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        nestedScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return nestedScrollHelper.startNestedScroll(axes);
    }

    @Override
    public void stopNestedScroll() {
        nestedScrollHelper.stopNestedScroll();
    }

    /**
     * direction state: 0 default, 1 pass, 2 consume
     */
    public void updateScrollDirection(boolean isHeaderVisible, int dy) {
        // Header visibility drives passThroughMove directly, so while the header shows, the web
        // view handles moves itself.
        this.passThroughMove = isHeaderVisible;
        boolean webViewTopArrived = this.getScrollY() == 0;
        boolean isScrollingUp = dy > 0;

        // Example: header visible, dy 30 and scrollY 0 gives 2; header hidden and scrollY 0 gives
        // 1; header visible, dy -10 and a scrolled page gives 2; header hidden, dy 30 and scrollY
        // 100 gives 0.
        if (webViewTopArrived && !isHeaderVisible ||
            webViewTopArrived && !isScrollingUp) {
            scrollDirectionState = 1;
        } else if (isHeaderVisible && isScrollingUp && webViewTopArrived ||
                   isHeaderVisible && !isScrollingUp && !webViewTopArrived) {
            scrollDirectionState = 2;
        } else {
            scrollDirectionState = 0;
        }
    }
}
