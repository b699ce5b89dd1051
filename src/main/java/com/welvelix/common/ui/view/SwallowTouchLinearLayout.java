/*
 * Linear layout whose onTouchEvent returns true for every event, so touches that reach it and
 * aren't taken by a child stop here instead of passing on to its parent.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.LinearLayout;

/*
 * 描述: 吞事件的线性布局
 */
public class SwallowTouchLinearLayout extends LinearLayout {

    public SwallowTouchLinearLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwallowTouchLinearLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
