/*
 * Draws a circular progress indicator: a vertical gradient oval fills the inside, with a
 * background ring and a progress arc with round caps starting at the top. animateProgress
 * schedules one RewardAdProgressRunnable per step on the view's Handler, and cancelAnimation drops
 * all pending ones. setProgress clamps to max and posts a redraw.
 */
package com.rennonix.paintist.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import app.ui.widget.RewardAdProgressRunnable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

/**
 * 激励广告的圆形进度条
 */
public class RewardAdView extends View {
    public Handler handler;
    public Paint paint;

    public float roundWidth; //圆环的宽度
    public int roundColor; //进度圆环的背景色
    public int roundProgressColor; //进度圆环的颜色
    public int max; // 进度最大值
    public int progress;
    public float padding;  //内边距

    public int min; //最小进度

    public RewardAdView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        // Bound to the looper of the thread that constructs the view, normally the UI thread,
        // where the scheduled runnables then run.
        handler = new Handler();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RewardAdView);
        max = typedArray.getInteger(5, 100);
        min = typedArray.getInteger(6, 50);
        roundColor = typedArray.getColor(1, 0xFFFF0000);
        roundProgressColor = typedArray.getColor(2, 0xFF888888);
        roundWidth = typedArray.getDimension(4, 10);
        padding = typedArray.getDimension(3, 0);
        typedArray.recycle();

        paint = new Paint();
        paint.setAntiAlias(true);
        // The stroke width is set here. setRoundWidth later changes the geometry in onDraw
        // and this stroke.
        paint.setStrokeWidth(roundWidth);
        paint.setStyle(Paint.Style.STROKE);
    }

    public void animateProgress(int maxDifferMills) {
        int progres = this.progress;
        // Posts once for each value from the current progress up to max, each delayed by its
        // distance times maxDifferMills: progress 40, max 100 and 10 ms give 61 posts, the last
        // after 600 ms.
        for (int i = progres; i <= max; i++) {
            handler.postDelayed(new RewardAdProgressRunnable(this, i), (i - progres) * maxDifferMills);
        }
    }

    public synchronized int getMax() {
        return max;
    }

    public int getMin() {
        return min;
    }

    public synchronized int getProgress() {
        return progress;
    }

    public int getRoundColor() {
        return roundColor;
    }

    public int getRoundProgressColor() {
        return roundProgressColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        GradientDrawable gradientDrawable = new GradientDrawable(GradientDrawable.Orientation.TOP_BOTTOM,
                new int[] {Color.parseColor("#FFAD88F4"), Color.parseColor("#FF7550E6")});
        gradientDrawable.setShape(GradientDrawable.OVAL);
        gradientDrawable.setSize(60, 60);
        // The gradient bitmap is inset by roundWidth + padding on every side: a 120×120 view with
        // roundWidth 10 and padding 5 gives a 90×90 bitmap drawn at (15, 15). The view must be
        // larger than twice that inset, because createBitmap rejects sizes of zero or less.
        Bitmap bitmap = Bitmap.createBitmap((int) (getWidth() - roundWidth * 2 - padding * 2), (int) (getHeight() - roundWidth * 2 - padding * 2), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bitmap);
        // The bounds, not the 60×60 size set above, decide the area that is drawn.
        gradientDrawable.setBounds(0, 0, c.getWidth(), c.getHeight());
        gradientDrawable.draw(c);
        canvas.drawBitmap(bitmap, roundWidth + padding, roundWidth + padding, new Paint());

        float centre = getWidth() / 2; //获取圆心的x坐标
        // The ring is pulled in by padding, but the progress arc below is not: with width 120,
        // roundWidth 10 and padding 5, the ring radius is 50 and the arc radius is 55.
        float radius = centre - (roundWidth / 2) - padding; //圆环的半径


        paint.setColor(roundColor); //设置圆环的颜色
        // Centred vertically at half the height, while x uses half the width.
        canvas.drawCircle(centre, getHeight() / 2, radius, paint); //画出圆环

        // Truncated to a whole percent before becoming a float sweep: 33.9% sweeps 33 * 3.6 =
        // 118.8 degrees.
        int percent = (int) (((float) progress / (float) max) * 100); //提出进度百分比

        //开始画进度条
        paint.setColor(roundProgressColor); //设置颜色
        paint.setStrokeCap(Paint.Cap.ROUND);
        //画圆
        float progressRadius = centre - (roundWidth / 2);
        RectF oval = new RectF(centre - progressRadius, getHeight() / 2 - progressRadius, centre + progressRadius, getHeight() / 2 + progressRadius);

        paint.setStyle(Paint.Style.STROKE);
        canvas.drawArc(oval, -90, percent * 360.0f / 100.0f, false, paint);
    }

    public synchronized void setMax(int max) {
        if (max < 0) {
            throw new IllegalArgumentException("max不能小于0");
        }
        this.max = max;
    }

    public void setMin(int min) {
        this.min = min;
    }

    /**
     * Rejects negative values and caps the rest at max; postInvalidate lets it be called off the
     * UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress不能小于0");
        }

        if (progress > max) {
            progress = max;
        }

        this.progress = progress;
        postInvalidate();

    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
        paint.setStrokeWidth(roundWidth);
    }

    public void cancelAnimation() {
        // A null token removes every pending callback and message on this handler, including all
        // posts from animateProgress.
        handler.removeCallbacksAndMessages(null);
    }
}
