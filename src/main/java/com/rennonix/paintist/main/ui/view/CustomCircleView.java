/*
 * Draws the normal image, then an optional ring stroked along the view's edge and an optional
 * bitmap in the lower-right corner on top of it. Flags, colour and width are plain fields that
 * onDraw reads. setDisplayFlags redraws at once, but the single setters leave the redraw to the
 * caller.
 */
package com.rennonix.paintist.main.ui.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;


/**
 * 圆形 View
 */
public class CustomCircleView extends AppCompatImageView {
    public Paint paint;
    public float roundWidth;
    public int roundColor;
    public boolean showRound;
    public boolean showSelectIcon;

    /**
     * Decoded once in the constructor and reused by every onDraw.
     */
    public final Bitmap selectIcon;

    public CustomCircleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs, 0);
        paint = new Paint();
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.CustomCircleView);
        showRound = attributes.getBoolean(2, true);
        showSelectIcon = attributes.getBoolean(3, false);
        roundColor = attributes.getColor(0, 0xFFFF0000);
        // getDimension returns pixels, so the fallback value is 3 px, not 3 dp.
        roundWidth = attributes.getDimension(1, 3);
        selectIcon = BitmapFactory.decodeResource(getResources(), R.drawable.mt);
        attributes.recycle();
    }

    public void setDisplayFlags(boolean showRound, boolean showSelectIcon) {
        this.showRound = showRound;
        this.showSelectIcon = showSelectIcon;
        invalidate();
    }

    public int getRoundColor() {
        return roundColor;
    }

    public float getRoundWidth() {
        return roundWidth;
    }

    public boolean getShowRound() {
        return showRound;
    }

    public boolean getShowSelectIcon() {
        return showSelectIcon;
    }

    @SuppressLint("DrawAllocation")
    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);

        // Uses integer division before widening to float, so a width of 101 gives a centre of 50.
        // The same value also serves as the y coordinate, so the ring assumes a square view.
        float centre = getWidth() / 2; //获取圆心的x坐标
        // Pulling the radius in by half the stroke keeps the stroke, which is centred on the path,
        // inside the bounds: width 100 and roundWidth 4 give radius 48, with the outer edge at 50.
        float radius = centre - (roundWidth / 2.0f); //圆环的半径
        if (showRound) {
            paint.setColor(roundColor); //设置圆环的颜色
            paint.setStyle(Paint.Style.STROKE); //设置空心
            paint.setStrokeWidth(roundWidth); //设置圆环的宽度
            paint.setAntiAlias(true);  //消除锯齿
            
            canvas.drawCircle(centre, centre, radius, paint);//画出圆环
        }

        if (showSelectIcon) {
            // Covers the last 35% of each side: in a 100×100 view the bitmap is scaled into
            // 65..100 on both axes.
            RectF rectF = new RectF(0.65f * getWidth(), 0.65f * getHeight(), getWidth(), getHeight());
            canvas.drawBitmap(selectIcon, null, rectF, paint);
        }
    }

    public void setRoundColor(int roundColor) {
        this.roundColor = roundColor;
    }

    public void setRoundWidth(float roundWidth) {
        this.roundWidth = roundWidth;
    }

    public void setShowRound(boolean showRound) {
        this.showRound = showRound;
    }

    public void setShowSelectIcon(boolean showSelectIcon) {
        this.showSelectIcon = showSelectIcon;
    }
}
