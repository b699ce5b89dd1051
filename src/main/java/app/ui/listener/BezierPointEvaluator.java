/*
 * Animator evaluator that moves a point along a quadratic Bezier curve bent toward one fixed
 * control point.
 */
package app.ui.listener;

import android.animation.TypeEvaluator;
import android.graphics.PointF;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 贝塞尔曲线 控制点
 */
public class BezierPointEvaluator implements TypeEvaluator {

    public final PointF controlPoint;

    public BezierPointEvaluator(ColorFillActivity activity, PointF controlPoint) {
        this.controlPoint = controlPoint;
    }

    @Override
    public Object evaluate(float t, Object startValue, Object endValue) {
        PointF start = (PointF) startValue;
        PointF end = (PointF) endValue;

        // Computes (1-t)^2*start + 2t(1-t)*control + t^2*end and truncates the result to int. For
        // example, start 0, control 100 and end 0 at t=0.5 give 50.
        int x = (int) (((1 - t) * (1 - t)) * start.x + 2 * t * (1 - t) * controlPoint.x + (t * t) * end.x);
        int y = (int) (((1 - t) * (1 - t)) * start.y + 2 * t * (1 - t) * controlPoint.y + (t * t) * end.y);

        return new PointF(x, y);
    }
}
