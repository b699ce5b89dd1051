/*
 * ViewPager whose touch handling can be switched off with setEnableSwipe.
 */
package com.welvelix.common.ui.activity.tabactivity;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

public class CustomViewPager extends ViewPager {

    public CustomViewPager(Context context) {
        super(context);
    }

    public CustomViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean swipeEnabled = true;

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // With swipeEnabled false, both touch methods return false without calling super, so the
        // pager neither intercepts nor consumes touches and swiping stops; the flag starts as
        // true.
        return this.swipeEnabled && super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return this.swipeEnabled && super.onTouchEvent(ev);
    }

    public void setEnableSwipe(boolean enable) {
        this.swipeEnabled = enable;
    }
}
