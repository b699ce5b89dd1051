/*
 * A ring-shaped progress view. In determinate mode dispatchDraw strokes a background circle and a
 * clockwise arc from the top over the bounds that onMeasure insets by half the stroke. In
 * indeterminate mode the arc is hidden and a tinted child image spins through a repeating rotation
 * animator. loadAttributes, called by every constructor, must create the paint, bounds, child and
 * animator before any other method runs. The window attach and detach callbacks start and cancel
 * the animator so it runs only while the view is attached.
 */
package com.welvelix.common.ui.view;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.ColorInt;

import d.p.resources.DrawableRes2;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * Ring-shaped progress bar; in indeterminate mode a rotating image is shown instead of the arc.
 */
public class CircularProgressBar extends FrameLayout {

  /**
   * setMax keeps max at 1 or more, so the sweep division in dispatchDraw never divides by zero
   * through the setter.
   */
  public int max = 100;
  public int progress = 0;
  public boolean indeterminate = false;

  public @ColorInt int progressColor;
  public @ColorInt int backgroundColor;
  public int strokeThickness;

  public Paint paint;
  public RectF progressBounds;

  public ImageView indicatorView;
  public ObjectAnimator rotationAnimator;

  public CircularProgressBar(Context context) {
    super(context);
    loadAttributes(context, null);
  }

  public CircularProgressBar(Context context, AttributeSet attrs) {
    super(context, attrs);
    loadAttributes(context, attrs);
  }

  public CircularProgressBar(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    loadAttributes(context, attrs);
  }

  public final void loadAttributes(Context context, AttributeSet attrs) {
    if (attrs != null) {
      TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CircularProgressBar, 0, 0);
      try {
        // Every colour and size default is fixed here except the background. When
        // cpb_colorBackground is absent, it is derived from the progress colour.
        progressColor = array.getColor(R.styleable.CircularProgressBar_cpb_colorProgress, 0xFF3A82BA);

        if (array.hasValue(R.styleable.CircularProgressBar_cpb_colorBackground)) {
          backgroundColor = array.getColor(R.styleable.CircularProgressBar_cpb_colorBackground, 0x6451B0F9);
        } else {
          // The background reuses the progress RGB at alpha 48 of 255; for example, progress
          // colour 0xFF3A82BA gives 0x303A82BA.
          backgroundColor = Color.argb(48, Color.red(progressColor), Color.green(progressColor), Color.blue(progressColor));
        }

        // The default of 6 is used as a raw pixel count, not converted from dp.
        strokeThickness = array.getDimensionPixelSize(R.styleable.CircularProgressBar_cpb_stokeThickness, 6);
      } finally {
        array.recycle();
      }
    } else {
      // Without attributes, the fixed background 0x6451B0F9 is used instead of one derived from
      // the progress colour.
      progressColor = 0xFF3A82BA;
      backgroundColor = 0x6451B0F9;
      strokeThickness = 6;
    }

    paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    paint.setStyle(Paint.Style.STROKE);
    paint.setStrokeWidth(strokeThickness);

    progressBounds = new RectF();

    // The spinning indicator is a full-size child, added once here and hidden until indeterminate
    // mode is turned on.
    indicatorView = new ImageView(context);
    indicatorView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    addView(indicatorView);
    indicatorView.setImageResource(DrawableRes2.th_bg_progress_indeterminate_bar);
    // Tints the indicator image with the progress colour; setProgressColor repeats this so the two
    // stay in step.
    indicatorView.setColorFilter(progressColor);
    indicatorView.setVisibility(View.GONE);

    // With a hardware layer, the rotation turns the cached layer instead of redrawing the image on
    // every frame.
    indicatorView.setLayerType(ImageView.LAYER_TYPE_HARDWARE, null);
    // A full turn every 2000 ms at constant speed, repeating until cancelled.
    rotationAnimator = ObjectAnimator.ofFloat(indicatorView, View.ROTATION, 0, 360f);
    rotationAnimator.setDuration(2000);
    rotationAnimator.setInterpolator(new LinearInterpolator());
    rotationAnimator.setRepeatCount(ObjectAnimator.INFINITE);
  }

  @Override
  public void dispatchDraw(Canvas canvas) {
    // Children, including the indicator, are drawn first, so the ring is painted on top of them.
    super.dispatchDraw(canvas);
    if (!indeterminate) {
      paint.setColor(backgroundColor);
      canvas.drawOval(progressBounds, paint);

      paint.setColor(progressColor);
      // For example, progress 25 with max 100 gives 90 degrees. Starting at -90 degrees, which is
      // 12 o'clock, that fills the quarter up to 3 o'clock.
      float sweepAngle = (progress * 360f) / max;
      canvas.drawArc(progressBounds, -90f, sweepAngle, false, paint);
    }
  }

  public int getProgress() {
    return progress;
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    // Insets the oval by half the stroke so the stroke stays inside the view: 100x100 with stroke
    // 6 gives bounds 3..97 on both axes. An odd stroke such as 7 insets by 3 because of integer
    // division.
    progressBounds.set(strokeThickness / 2, strokeThickness / 2, getMeasuredWidth() - strokeThickness / 2, getMeasuredHeight() - strokeThickness / 2);
  }

  @Override
  protected void onAttachedToWindow() {
    super.onAttachedToWindow();
    // Restarts the spin after a detach cancelled it. The isStarted check avoids restarting an
    // animator that is already running.
    if (indeterminate && !rotationAnimator.isStarted()) {
      rotationAnimator.start();
    }
  }

  @Override
  protected void onDetachedFromWindow() {
    rotationAnimator.cancel();
    super.onDetachedFromWindow();
  }

  /**
   * Does nothing when the mode is unchanged. Otherwise it swaps between the spinning indicator and
   * the arc drawn in dispatchDraw, then redraws.
   */
  public synchronized void setIndeterminate(boolean value) {
    if (value != indeterminate) {
      indeterminate = value;
      if(indeterminate) {
        indicatorView.setVisibility(View.VISIBLE);
        rotationAnimator.start();
      } else {
        indicatorView.setVisibility(View.GONE);
        rotationAnimator.cancel();
      }
      invalidate();
    }
  }

  public void setMax(int max) {
    if (this.max != max) {
      // Values below 1 become 1, which keeps the sweep division defined.
      this.max = Math.max(1, max);
      invalidate();
    }
  }

  public void setProgress(int progress) {
    if (this.progress != progress) {
      // Clamps to 0..max: with max 100, 150 becomes 100 and -5 becomes 0.
      this.progress = Math.min(Math.max(0, progress), this.max);
      invalidate();
    }
  }

  public void setProgressColor(@ColorInt int progressColor) {
    this.progressColor = progressColor;
    indicatorView.setColorFilter(progressColor);
    invalidate();
  }
}
