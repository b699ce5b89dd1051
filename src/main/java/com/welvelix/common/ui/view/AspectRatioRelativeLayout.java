/*
 * A relative layout whose measuring goes through AppUtils.measureAspectSpecs with its width and
 * height specs and a width:height ratio. It measures with the two specs that call returns. The
 * ratio is read in every constructor from the arrl_ratioWidth and arrl_ratioHeight XML attributes.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class AspectRatioRelativeLayout extends RelativeLayout {

    /**
     * Both parts stay 0 unless XML supplies them or the public fields are written directly.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AspectRatioRelativeLayout(Context context) {
        super(context);
        loadAttributes(context, null);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        loadAttributes(context, attrs);
    }

    public AspectRatioRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * With no attribute set, as from the one-argument constructor, nothing is read. The TypedArray
     * is recycled after both values are taken.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioRelativeLayout);
        if (typedArray != null) {
            ratioWidth = typedArray.getInteger(R.styleable.AspectRatioRelativeLayout_arrl_ratioWidth, 0);
            ratioHeight = typedArray.getInteger(R.styleable.AspectRatioRelativeLayout_arrl_ratioHeight, 0);
            typedArray.recycle();
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Element 0 is the width spec and element 1 the height spec passed to RelativeLayout's own
        // measuring.
        int[] newMeasureSpec = AppUtils.measureAspectSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);
        super.onMeasure(newMeasureSpec[0], newMeasureSpec[1]);
    }
}
