/*
 * Draws a diagonal white band that sweeps across a view, pauses, then repeats. The host view calls
 * draw from dispatchDraw; each drawn frame moves offset forward by stepSize and posts another
 * invalidate. At the end of a sweep, draw instead posts ShineRestartTask two seconds later, which
 * clears delaying and invalidates again. attach must run before draw, because it sets view, paint,
 * path and stepSize.
 */
package app.ui.widget2;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.view.View;

import app.base.AppUtils;

public class ShineEffect {

    /**
     * The band's alpha rises from INNER_ALPHA_MIN to INNER_ALPHA_MAX and falls back as it crosses;
     * ALPHA_MAX_RATIO sets where along the sweep the peak falls.
     */
    private static final double INNER_ALPHA_MIN = 0.1;
    private static final double INNER_ALPHA_MAX = 0.3;
    private static final double ALPHA_MAX_RATIO = 0.3;

    public Paint paint;
    public Path path;
    public View view;
    public int offset = 0;
    public int stepSize;
    public boolean delaying = false;
    public boolean initial = true;
    public Runnable restartTask;
    public boolean active = true;

    public ShineEffect() {
        restartTask = new ShineRestartTask(this);
    }

    /**
     * 和view绑定
     * @param context context
     * @param view view
     */
    public void attach(Context context, View view) {
        this.view = view;
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        // A 100px stroke along one straight line forms the band.
        paint.setStrokeWidth(100f);
        path = new Path();
        // Converting from dp makes the distance moved per frame the same physical size on any
        // screen density.
        stepSize = AppUtils.dpToPx(context, 8.0F);
    }

    /**
     * 用来draw，需要在dispatchDraw方法里调用
     * @param canvas canvas
     */
    public void draw(Canvas canvas) {
        // 没启动或者关闭了，就不必再往下执行了
        if (!view.isEnabled()) {
            // Returning here also skips posting the next frame, so the sweep stops until something
            // else invalidates the view; the same applies to the two checks below.
            return;
        }
        // 如果不开启特效，则不渲染
        if (!active) {
            return;
        }
        // 是否等待动画周期
        if (delaying) {
            return;
        }

        int width = view.getWidth();
        int height = view.getHeight();
        // The first drawn frame only starts a 2s wait. offset starts at -height, which puts the
        // line's lower end left of the view.
        if (initial) {
            // 初始化时，延迟播放
            initial = false;
            offset = -height;
            delaying = true;
            view.postDelayed(restartTask, 2000);
            return;
        }

        path.reset();
        // The line runs 50px past the bottom and top edges, so the thick stroke's ends stay
        // outside the view.
        path.moveTo(offset - 50, height + 50);
        path.lineTo(offset + height + 50, -50);
        path.close();

        // 渐变Alpha
        double luminance;
        double halfHeight = height;
        // For example, with width 300 and height 100, middle = (200 + 300) * 0.3 - 100 = 50. Alpha
        // is then 0.1 at offset -100, peaks at 0.3 at offset 50, and is back to 0.1 at offset 400.
        double middle = (halfHeight * 2 + width) * ALPHA_MAX_RATIO - halfHeight;
        if (offset < middle) {
            luminance = (offset + halfHeight) / (middle + halfHeight) * (INNER_ALPHA_MAX - INNER_ALPHA_MIN) + INNER_ALPHA_MIN;
        } else {
            luminance = INNER_ALPHA_MAX - (offset - middle) / (width - middle + halfHeight) * (INNER_ALPHA_MAX - INNER_ALPHA_MIN);
        }
        paint.setAlpha((int) (luminance * 255));

        canvas.drawPath(path, paint);
        offset += stepSize;

        // 移动完一遍后暂停2秒
        if (offset >= width + height + 50) {
            offset = -height;
            delaying = true;
            view.postDelayed(restartTask, 2000);
        } else {
            view.postInvalidate();
        }
    }

}
