/*
 * A frame layout whose measuring passes the incoming width and height specs, together with a
 * width:height ratio, to AppUtils.measureAspectSpecs. It then measures itself with the two specs
 * that call returns. The ratio comes from the arfl_ratioWidth and arfl_ratioHeight XML attributes
 * on inflation, or later from setAspectRatio.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class AspectRatioFrameLayout extends FrameLayout {

  /**
   * Both parts start at 0, and measureAspectSpecs receives 0:0 when neither XML nor setAspectRatio
   * supplies a ratio.
   */
  public int ratioWidth = 0;
  public int ratioHeight = 0;

  public AspectRatioFrameLayout(Context context) {
    super(context);
    loadAttributes(context, null);
  }

  public AspectRatioFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs);
  }

  public AspectRatioFrameLayout(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(context, attrs);
  }

  /**
   * Called from every constructor. A view created in code without an attribute set keeps the 0:0
   * ratio. The TypedArray is recycled once both integers are read.
   */
  public final void loadAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }

    TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioFrameLayout);
    if (typedArray != null) {
      ratioWidth = typedArray.getInteger(R.styleable.AspectRatioFrameLayout_arfl_ratioWidth, 0);
      ratioHeight = typedArray.getInteger(R.styleable.AspectRatioFrameLayout_arfl_ratioHeight, 0);
      typedArray.recycle();
    }
  }

  /**
   * Only stores the two values; nothing here requests a new layout, so they take effect at the
   * next measure pass.
   */
  public void setAspectRatio(int ratioWidth, int ratioHeight) {
    this.ratioWidth = ratioWidth;
    this.ratioHeight = ratioHeight;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Element 0 is the width spec and element 1 the height spec handed to FrameLayout's own
    // measuring.
    int[] newMeasureSpec = AppUtils.measureAspectSpecs(widthMeasureSpec, heightMeasureSpec, ratioWidth, ratioHeight);
    super.onMeasure(newMeasureSpec[0], newMeasureSpec[1]);
  }
}
