/*
 * A RelativeLayout that paints a ShineEffect over its own drawing. The effect is attached to the
 * layout in the constructor, drawn at the end of onDraw, and toggled through setFlashEnabled. Its
 * pending restartTask is removed when the layout leaves the window. Only the attribute-set
 * constructors exist.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import app.ui.widget2.ShineEffect;

/**
 * 自定义 RelativeLayout，实现扫光动效
 * simulated scan shine effect
 */
public class FlashRelativeLayout extends RelativeLayout {
  public ShineEffect flashHelper = new ShineEffect();

  public FlashRelativeLayout(Context context, AttributeSet attrs) {
    this(context, attrs, 0);
  }

  public FlashRelativeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    flashHelper.attach(context, this);
  }

  @Override
  public void onDetachedFromWindow() {
    ShineEffect flashHelper = this.flashHelper;
    View hostView = flashHelper.view;
    if (hostView != null) {
      // Cancels the queued restartTask on the host view so nothing fires after detachment.
      hostView.removeCallbacks(flashHelper.restartTask);
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // The shine is drawn after the layout's own drawing and therefore sits on top of it.
    flashHelper.draw(canvas);
  }

  /**
   * 设置动效开关
   * set shine effect enable or not
   */
  public void setFlashEnabled(boolean active) {
    ShineEffect flashHelper = this.flashHelper;
    flashHelper.active = active;
    View hostView = flashHelper.view;
    if (hostView != null) {
      // Requests a redraw so the new active state shows; skipped while the effect has no host
      // view.
      hostView.invalidate();
    }
  }

}
