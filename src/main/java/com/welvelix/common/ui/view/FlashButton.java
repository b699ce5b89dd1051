/*
 * A button that draws a ShineEffect over its normal content. Each constructor attaches the effect
 * to the button, onDraw paints it after the button itself, and setFlashEnabled switches it on or
 * off and redraws. Detaching from the window removes the effect's pending restart task from its
 * host view.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.R;
import androidx.appcompat.widget.AppCompatButton;

import app.ui.widget2.ShineEffect;

/**
 * Button 实现扫光动效按钮， scan shine
 * @see com.welvelix.common.ui.view.FlashRelativeLayout
 */
public class FlashButton extends AppCompatButton {
  public ShineEffect flashHelper = new ShineEffect();

  public FlashButton(Context context) {
    super(context);
    flashHelper.attach(context, this);
  }

  public FlashButton(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    flashHelper.attach(context, this);
  }

  public FlashButton(Context context, AttributeSet attrs) {
    // Uses the AppCompat buttonStyle attribute as the default style, as a plain inflated
    // AppCompatButton would.
    super(context, attrs, R.attr.buttonStyle);
    flashHelper.attach(context, this);
  }

  @Override
  public void onDetachedFromWindow() {
    ShineEffect flashHelper = this.flashHelper;
    View hostView = flashHelper.view;
    if (hostView != null) {
      // Drops any queued restartTask so it cannot run on a view that has left the window.
      hostView.removeCallbacks(flashHelper.restartTask);
    }
    super.onDetachedFromWindow();
  }

  @Override
  public void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Drawn after super.onDraw, so the shine appears over the button's background and text.
    flashHelper.draw(canvas);
  }

  /**
   * 设置动效开关
   * set shine effect enable or not
   */
  public void setFlashEnabled(boolean enabled) {
    ShineEffect flashHelper = this.flashHelper;
    flashHelper.active = enabled;
    View hostView = flashHelper.view;
    if (hostView != null) {
      // The host view is null until attach has set it; once set, invalidating makes the change
      // visible on the next draw.
      hostView.invalidate();
    }
  }
}
