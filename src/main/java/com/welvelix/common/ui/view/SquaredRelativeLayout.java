/*
 * Relative layout kept square: onMeasure passes its measure specs through
 * AppUtils.measureAspectSpecs with a 1:1 ratio and then measures with the adjusted specs.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.base.AppUtils;

public class SquaredRelativeLayout extends RelativeLayout {

    public SquaredRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquaredRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int[] specs = AppUtils.measureAspectSpecs(widthMeasureSpec, heightMeasureSpec, 1, 1);
        super.onMeasure(specs[0], specs[1]);
    }
}
