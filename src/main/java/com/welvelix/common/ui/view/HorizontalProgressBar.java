/*
 * A flat horizontal progress bar drawn entirely in onDraw. A background track fills the canvas,
 * and a foreground of progress/max of the width is drawn over it from the left, either as plain
 * rectangles or as a pill-shaped rounded bar. Colours, starting progress and the rounded mode come
 * from XML attributes or the setters. setMax and setProgress clamp their input and redraw.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.ColorInt;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class HorizontalProgressBar extends View {

  public int max = 100;
  public int progress = 0;
  public
  @ColorInt
  int progressColor, backgroundColor;

  public Paint paint;
  /**
   * Selects the pill style, whose corner radius is half the height.
   */
  public boolean useRoundRect = false;
  public RectF rectF = new RectF();
  public Path path = new Path();

  public HorizontalProgressBar(Context context) {
    super(context);
    loadAttributes(context, null);
  }

  public HorizontalProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs);
  }

  public HorizontalProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(context, attrs);
  }

  public final void loadAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.HorizontalProgressBar, 0, 0);
      try {
        backgroundColor = array.getColor(R.styleable.HorizontalProgressBar_hpb_colorBackground, 0x6451B0F9);
        progressColor = array.getColor(R.styleable.HorizontalProgressBar_hpb_colorProgress, 0xFF3A82BA);
        // Reads the starting progress straight from XML; only setProgress applies the 0..max
        // clamp.
        progress = array.getInt(R.styleable.HorizontalProgressBar_hpb_progress, 0);
        useRoundRect = array.getBoolean(R.styleable.HorizontalProgressBar_hpb_useRoundRect, false);
      } finally {
        array.recycle();
      }
    } else {
      // Without attributes, the progress stays 0 and the bar is square-cornered.
      backgroundColor = 0x6451B0F9;
      progressColor = 0xFF3A82BA;
    }

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.FILL);
  }

  public int getProgress() {
    return progress;
  }

  @Override
  public void onDraw(Canvas canvas) {
    int w = canvas.getWidth();
    int h = canvas.getHeight();
    // For example, progress 30, max 100 and width 200 give a foreground 60 px wide.
    int progressWidth = (int) ((float) progress / max * w);

    if (useRoundRect) {
      // A radius of half the height rounds the short ends fully, so a 20 px tall bar gets 10 px
      // corners.
      int radius = h / 2;
      paint.setColor(backgroundColor);

      rectF.left = 0;
      rectF.top = 0;
      rectF.right = w;
      rectF.bottom = h;

      canvas.drawRoundRect(rectF, radius, radius, paint);

      // Clip the foreground round rect to the current progress width
      path.reset();
      path.addRect(0, 0, progressWidth, h, Path.Direction.CW);
      // The foreground is the same full-width round rect, cut by this clip. The filled part keeps
      // the rounded left end and ends in a straight edge at the progress position.
      canvas.clipPath(path);
      paint.setColor(progressColor);
      canvas.drawRoundRect(rectF, radius, radius, paint);
    } else {
      paint.setColor(backgroundColor);
      canvas.drawRect(0, 0, w, h, paint);
      paint.setColor(progressColor);
      // This branch computes the width in float, so fractional pixel widths are kept rather than
      // truncated.
      canvas.drawRect(0, 0, (float) progress / max * w, h, paint);
    }
  }

  @Override
  public void setBackgroundColor(int color) {
    this.backgroundColor = color;
  }

  public void setForegroundColor(@ColorInt int color) {
    this.progressColor = color;
  }

  public void setMax(int max) {
    if (this.max != max) {
      // Keeps max at 1 or above, so the progress/max division in onDraw stays defined.
      this.max = Math.max(1, max);

      invalidate();
    }
  }

  public void setProgress(int progress) {
    if (this.progress != progress) {
      // Clamped to 0..max: with max 100, 120 is stored as 100 and -3 as 0.
      this.progress = Math.min(Math.max(0, progress), max);

      invalidate();
    }
  }

  public void setUseRoundRect(boolean useRoundRect) {
    this.useRoundRect = useRoundRect;
  }
}
