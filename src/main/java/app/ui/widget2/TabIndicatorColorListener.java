/*
 * Animator update listener that blends the tab indicator's left and right colors from their start
 * values to their end values. It writes the results into the TabStrip fields and schedules a
 * redraw on the next animation frame, but only when a color actually changed.
 */
package app.ui.widget2;

import android.animation.ValueAnimator;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;

import com.welvelix.common.ui.view.CustomTabLayout;

import app.shared.view.anim.util.Interpolation;

public class TabIndicatorColorListener implements ValueAnimator.AnimatorUpdateListener {
    public final int startLeftColor;
    public final int endLeftColor;
    public final int startRightColor;
    public final int endRightColor;
    public final CustomTabLayout.TabStrip indicator;

    public TabIndicatorColorListener(
            CustomTabLayout.TabStrip indicator,
            int startLeftColor,
            int endLeftColor,
            int startRightColor,
            int endRightColor
    ) {
        this.indicator = indicator;
        this.startLeftColor = startLeftColor;
        this.endLeftColor = endLeftColor;
        this.startRightColor = startRightColor;
        this.endRightColor = endRightColor;
    }

    @Override
    public void onAnimationUpdate(@NonNull ValueAnimator valueAnimator) {
        // The animated fraction already includes the animator's interpolator, so the color blend
        // follows the same easing as the animation.
        float ratio = valueAnimator.getAnimatedFraction();

        int leftColor = Interpolation.lerp(startLeftColor, endLeftColor, ratio);
        int rightColor = Interpolation.lerp(startRightColor, endRightColor, ratio);

        // Frames where neither color changes skip the redraw.
        if (leftColor != indicator.indicatorLeft || rightColor != indicator.indicatorRight) {
            indicator.indicatorLeft = leftColor;
            indicator.indicatorRight = rightColor;
            ViewCompat.postInvalidateOnAnimation(indicator);
        }
    }
}
