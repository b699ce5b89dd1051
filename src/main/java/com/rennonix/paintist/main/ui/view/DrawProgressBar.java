/*
 * Draws a circular progress indicator in one of three styles chosen by the style field.
 * STYLE_NORMAL shows the percentage as text, STYLE_FILL sweeps a filled wedge, and STYLE_FIXED
 * fills an inner disc and shows fixedText instead of a number. The ring and the progress arc are
 * drawn only when showRound is set. One shared Paint has its colour, style and width reset before
 * each shape. Only setProgress triggers a redraw, and it clamps against the current max, so set
 * max first.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class DrawProgressBar extends View {

    /**
     * Any other style value still draws the ring, but no text and no arc.
     */
    private static final int STYLE_NORMAL = 0;
    private static final int STYLE_FILL = 1;
    private static final int STYLE_FIXED = 2;

    public Paint paint;
    public int roundColor;
    public int roundProgressColor;
    public int textColor;
    public float textSize;
    public float roundWidth;

    //定义默认（最大 / 小）值
    public int max;
    public int progress;
    public int min;
    public boolean textShow;
    public int style;
    public boolean showRound;//是否显示圆环
    public String fixedText;
    public int fixedTextBg;
    public float margin;

    public DrawProgressBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);

        paint = new Paint();
        final TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.DrawProgressBar);
        showRound = typedArray.getBoolean(8, true);
        max = typedArray.getInteger(3, 100);
        min = typedArray.getInteger(4, 80);
        margin = typedArray.getDimension(2, 0);
        roundColor = typedArray.getColor(5, 0xFFFF0000);
        roundProgressColor = typedArray.getColor(6, 0xFF888888);
        roundWidth = typedArray.getDimension(7, 10);
        style = typedArray.getInt(9, 0);
        textColor = typedArray.getColor(10, 0XFF00FF00);
        textShow = typedArray.getBoolean(11, true);
        textSize = typedArray.getDimension(12, 15);
        fixedText = typedArray.getString(0);
        fixedTextBg = typedArray.getColor(1, 0XFF00FF00);

        typedArray.recycle();
    }

    public String getFixedText() {
        return fixedText;
    }

    public int getFixedTextBg() {
        return fixedTextBg;
    }

    public float getMargin() {
        return margin;
    }

    /**
     * Synchronized together with setProgress and setMax, so the cap check in setProgress reads a
     * consistent max.
     */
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

    public boolean getShowRound() {
        return showRound;
    }

    public int getStyle() {
        return style;
    }

    public int getTextColor() {
        return textColor;
    }

    public float getTextSize() {
        return textSize;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float centre = getWidth() / 2; //获取圆心的x坐标
        float radius = centre - (roundWidth / 2); //圆环的半径

        if (showRound) {
            paint.setColor(roundColor); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿

            canvas.drawCircle(centre, centre, radius, paint); //画出圆环
        }

        if (style == STYLE_FIXED) {
            paint.setColor(fixedTextBg);
            paint.setStyle(Paint.Style.FILL_AND_STROKE);
            paint.setAntiAlias(true);

            // The disc sits inside the ring with an extra margin: width 100 and roundWidth 10 give
            // radius 45 and a disc radius of 35 minus margin.
            canvas.drawCircle(centre, centre, radius - roundWidth - margin, paint);
        }

        paint.setColor(textColor); //设置字的颜色
        // The Paint is shared by all shapes, so the stroke width is set to zero here for text and
        // set back to roundWidth before the arc.
        paint.setStrokeWidth(0); //设置字的宽度
        paint.setStyle(Paint.Style.FILL_AND_STROKE);  //填充

        paint.setTextSize(textSize); //设置字的尺寸
        // Truncated to a whole percent: progress 33 of max 200 is 16.5, which becomes 16.
        int percent = (int) (((float) progress / (float) max) * 100); //提出进度百分比

        //居中显示字
        if (textShow && style == STYLE_NORMAL) {  //当显示中间的百分比，并且样式为普通
            // The x position centres the measured text. The y position is a baseline that centres
            // the glyphs vertically, because ascent is negative: height 100, ascent -20 and
            // descent 5 give (100 + 15) / 2 = 57.5.
            float textWidth = paint.measureText(percent + "%");//获取字的的长度
            //绘制
            canvas.drawText(percent + "%", (getWidth() - textWidth) / 2, (getHeight() - (paint.descent() + paint.ascent())) / 2, paint);
        } else if (textShow && style == STYLE_FIXED) {
            float textWidth = paint.measureText(fixedText);
            canvas.drawText(fixedText, (getWidth() - textWidth) / 2, (getHeight() - (paint.descent() + paint.ascent())) / 2, paint);
        }

        if (showRound) {
            //开始画进度条
            paint.setColor(roundProgressColor); //设置颜色
            paint.setStrokeWidth(roundWidth); //设置圆环宽度

            //画圆
            RectF oval = new RectF(centre - radius, centre - radius, centre + radius, centre + radius);

            switch (style) {
                case STYLE_FILL:
                    paint.setStyle(Paint.Style.FILL_AND_STROKE);
                    // The sweep is an integer starting at the top (-90°): 16% gives 360 * 16 / 100
                    // = 57 degrees. useCenter true turns the arc into a pie wedge.
                    canvas.drawArc(oval, -90, 360 * percent / 100, true, paint);
                    break;

                case STYLE_NORMAL:
                case STYLE_FIXED:
                    paint.setStyle(Paint.Style.STROKE);
                    // Same sweep with useCenter false, so only an arc over the ring is stroked.
                    canvas.drawArc(oval, -90, 360 * percent / 100, false, paint);
                    break;
            }
        }
    }

    /**
     * fixedText is read only when style is STYLE_FIXED and textShow is set.
     */
    public void setFixedText(String fixedText) {
        this.fixedText = fixedText;
    }

    public void setFixedTextBg(int fixedTextBg) {
        this.fixedTextBg = fixedTextBg;
    }

    public void setMargin(float margin) {
        this.margin = margin;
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
     * Rejects negative values and caps the rest at max: with max 100, setProgress(130) stores 100.
     * It uses postInvalidate, so it may be called off the UI thread.
     */
    public synchronized void setProgress(int progress) {
        if (progress < 0) {
            throw new IllegalArgumentException("progress不能小于0");
        }

        if (progress > max) {
            progress = max;
        }

        if (progress <= max) {
            this.progress = progress;
            postInvalidate();
        }

    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundProgressColor(int roundProgressColor) {
        this.roundProgressColor = roundProgressColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setShowRound(boolean showRound) {
        this.showRound = showRound;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public void setTextShow(boolean textShow) {
        this.textShow = textShow;
    }

    public void setTextSize(float textSize) {
        this.textSize = textSize;
    }
}
