/*
 * Per-frame update for the coin flight: places the flying coin at the point produced by the
 * evaluator.
 */
package app.ui.listener;

import android.animation.ValueAnimator;
import android.graphics.PointF;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 更新坐标 实现飞行动画
 */
public class ColorFillFlyAnimUpdater implements ValueAnimator.AnimatorUpdateListener {

    public final ColorFillActivity activity;

    public ColorFillFlyAnimUpdater(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator valueAnimator) {
        // 根据估算器得到的坐标对视图坐标进行处理
        PointF pointF = (PointF) valueAnimator.getAnimatedValue();
        // Subtracts half of the target view's measured size to center the coin on the point. With
        // a width of 48 and x of 300, x becomes 276.
        ColorFillActivity.getFlyingCoin(activity).setX(pointF.x - (ColorFillActivity.getCoinTarget(activity).getMeasuredWidth() >> 1));
        ColorFillActivity.getFlyingCoin(activity).setY(pointF.y - (ColorFillActivity.getCoinTarget(activity).getMeasuredHeight() >> 1));
    }

}
