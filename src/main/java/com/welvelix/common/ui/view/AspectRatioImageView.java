/*
 * An image view sized by a width:height ratio: onMeasure passes the incoming specs and the ratio
 * to AppUtils.measureAspectSpecs, and measures with the pair of specs it returns. The ratio is
 * read from the ariv_ratioWidth and ariv_ratioHeight attributes when the view is inflated, or set
 * later through setAspectRatio.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class AspectRatioImageView extends AppCompatImageView {

    /**
     * Both parts default to 0, which is the ratio measureAspectSpecs sees when none is configured.
     */
    public int ratioWidth = 0;
    public int ratioHeight = 0;

    public AspectRatioImageView(Context context) {
        // Passes a null attribute set and style 0 straight to the three-argument parent
        // constructor.
        super(context, null, 0);
        loadAttributes(context, null);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs) {
        super(context, attrs, 0);
        loadAttributes(context, attrs);
    }

    public AspectRatioImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        loadAttributes(context, attrs);
    }

    /**
     * A null attribute set, as in the one-argument constructor, leaves the ratio at 0:0. The
     * TypedArray is recycled after both integers are read.
     */
    public final void loadAttributes(Context context, AttributeSet attrs) {
        if (attrs == null) {
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioImageView);
        if (typedArray != null) {
            ratioWidth = typedArray.getInteger(R.styleable.AspectRatioImageView_ariv_ratioWidth, 0);
            ratioHeight = typedArray.getInteger(R.styleable.AspectRatioImageView_ariv_ratioHeight, 0);
            typedArray.recycle();
        }
    }

    /**
     * Stores the ratio without requesting layout, so it applies from the next measure pass.
     */
    public void setAspectRatio(int ratioWidth, int ratioHeight) {
        this.ratioWidth = ratioWidth;
        this.ratioHeight = ratioHeight;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Element 0 is the width spec and element 1 the height spec given to the image view's own
        // measuring.
        int[] newMeasureSpec = AppUtils.measureAspectSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);
        super.onMeasure(newMeasureSpec[0], newMeasureSpec[1]);
    }
}
