/*
 * MediaLayout that sizes itself to a fixed width:height ratio read from XML attributes. onMeasure
 * passes the incoming specs and the two ratio values through AppUtils.measureAspectSpecs before
 * the superclass measures; with no setter, the ratio can only come from XML or the public fields.
 */
package com.welvelix.common.ad.mopub;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.mopub.nativeads.MediaLayout;

import app.base.AppUtils;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * 按照设定的长宽比例来测量大小的MediaLayout。
 */
public class AspectRatioMopubMediaView extends MediaLayout {
  public int ratioWidth;
  public int ratioHeight;

  public AspectRatioMopubMediaView(@NonNull Context context) {
    // Passes null attributes, so both ratios stay 0 unless the fields are set later.
    super(context, null, 0);
    readAttributes(context, null);
  }

  public AspectRatioMopubMediaView(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs, 0);
    readAttributes(context, attrs);
  }

  public AspectRatioMopubMediaView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    readAttributes(context, attrs);
  }

  /**
   * With null attrs nothing is read; otherwise missing attributes default to 0 and the TypedArray
   * is recycled.
   */
  public final void readAttributes(Context context, AttributeSet attrs) {
    if (attrs == null) {
      return;
    }
    TypedArray styledAttrs = context.obtainStyledAttributes(attrs, R.styleable.AspectRatioMopubMediaView);
    if (styledAttrs != null) {
      ratioWidth = styledAttrs.getInteger(R.styleable.AspectRatioMopubMediaView_armmv_ratioWidth, 0);
      ratioHeight = styledAttrs.getInteger(R.styleable.AspectRatioMopubMediaView_armmv_ratioHeight, 0);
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
}
