/*
 * Frame layout whose aspect ratio is set to 1:1 through AspectRatioFrameLayout's setAspectRatio
 * when it is created.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

public class SquaredFrameLayout extends AspectRatioFrameLayout {

    public SquaredFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SquaredFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setAspectRatio(1, 1);
    }
}
