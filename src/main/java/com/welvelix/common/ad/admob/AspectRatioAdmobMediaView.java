/*
 * MediaView that sizes itself to a fixed width:height ratio, taken from XML attributes or set with
 * setRatio. onMeasure runs the incoming specs through AppUtils.measureAspectSpecs with the two
 * ratio values before the superclass measures; both values are 0 when unset.
 */
package com.welvelix.common.ad.admob;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import com.google.android.gms.ads.formats.MediaView;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * 按照设定的长宽比例来测量大小的MediaView。
 */
public class AspectRatioAdmobMediaView extends MediaView {
  public int ratioWidth;
  public int ratioHeight;

  public AspectRatioAdmobMediaView(Context context) {
    super(context);
    readAttributes(context, null);
  }

  public AspectRatioAdmobMediaView(Context context, AttributeSet attrs) {
    super(context, attrs);
    readAttributes(context, attrs);
  }

  public AspectRatioAdmobMediaView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  /**
   * With null attrs, as from the one-argument constructor, both ratios stay 0; the TypedArray is
   * recycled after reading.
   */
  public final void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioAdmobMediaView);
    if (styledAttrs != null) {
      ratioWidth = styledAttrs.getInteger(R.styleable.AspectRatioAdmobMediaView_aramv_ratioWidth, 0);
      ratioHeight = styledAttrs.getInteger(R.styleable.AspectRatioAdmobMediaView_aramv_ratioHeight, 0);
      styledAttrs.recycle();
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // The adjusted specs come back as a two-element array, width first and height second.
    int[] measures = AppUtils.measureAspectSpecs(widthMeasureSpec,
        heightMeasureSpec, ratioWidth, ratioHeight);
    super.onMeasure(measures[0], measures[1]);
  }

  /**
   * Only stores the values and does not request a new layout, so the new ratio applies from the
   * next measure pass.
   */
  public void setRatio(int ratioWidth, int ratioHeight) {
    this.ratioWidth = ratioWidth;
    this.ratioHeight = ratioHeight;
  }
}
