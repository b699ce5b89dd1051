/*
 * A dial pad key that lays out up to three children, scaled from the key's measured size: a title
 * text, an icon and a subtitle text. setTheme must be called before setTitle or setSubtitle,
 * because those read the theme's colors and fonts when they first create their TextView. onMeasure
 * sizes the texts from the cell height and fixes the icon at half the cell. onLayout centers the
 * title and icon, lifts them by half the subtitle height, and places the subtitle just under them.
 * code stores the key's value for the parent pad.
 */
package com.welvelix.common.ui.view.dialpad;

import android.content.Context;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import app.shared.common.ui.view.dialpad.DialPadTheme;

public class DialPadCell extends ViewGroup {

    /**
     * The value this key stands for; DialPadView leaves keys with -1 unclickable.
     */
    public int code;

    public TextView titleView;
    public ImageView iconView;
    public TextView subtitleView;

    private DialPadTheme theme;

    public DialPadCell(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DialPadCell(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * UNSPECIFIED uses the fallback, AT_MOST returns the larger of the limit and the fallback, and
     * EXACTLY or any other mode uses the given size. For example, AT_MOST 300 with a fallback of
     * 400 gives 400.
     */
    public final int resolveMeasureSize(int measureSpec, int fallbackSize) {
        int size = MeasureSpec.getSize(measureSpec);
        switch (MeasureSpec.getMode(measureSpec)) {
            case MeasureSpec.UNSPECIFIED:
                return fallbackSize;
            case MeasureSpec.AT_MOST:
                return Math.max(size, fallbackSize);
            case MeasureSpec.EXACTLY:
            default:
                return size;
        }
    }

    public int getCode() {
        return code;
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();

        // bottom of the last laid out title or icon; the subtitle goes below it
        int contentBottom = 0;
        int offsetTop = 0;
        if (subtitleView != null) {
            int subHeight = subtitleView.getMeasuredHeight();
            // The title and icon move up by half the subtitle height so the whole group stays
            // centered; a 30px subtitle lifts them 15px.
            offsetTop = -(int) (subHeight / 2.0);
        }

        // Layout Title
        if (titleView != null) {
            int titleWidth = titleView.getMeasuredWidth();
            int titleHeight = titleView.getMeasuredHeight();

            int titleLeft = (width - titleWidth) / 2;
            // In a 100px-high cell, a 60px title starts at 20, or at 5 with the 15px lift.
            int titleTop = offsetTop + (height - titleHeight) / 2;
            int titleRight = titleLeft + titleWidth;
            int titleBottom = titleTop + titleHeight;
            contentBottom = titleBottom;

            titleView.layout(titleLeft, titleTop, titleRight, titleBottom);
        }

        // Layout Icon
        if (iconView != null) {
            int iconWidth = iconView.getMeasuredWidth();
            int iconHeight = iconView.getMeasuredHeight();

            int iconLeft = (width - iconWidth) / 2;
            int iconTop = offsetTop + (height - iconHeight) / 2;
            int iconRight = iconLeft + iconWidth;
            int iconBottom = iconTop + iconHeight;
            // When both a title and an icon exist they share one center, and the icon, laid out
            // last, sets where the subtitle goes.
            contentBottom = iconBottom;

            iconView.layout(iconLeft, iconTop, iconRight, iconBottom);
        }

        // Layout Subtitle
        if (subtitleView != null) {
            int subWidth = subtitleView.getMeasuredWidth();
            int subHeight = subtitleView.getMeasuredHeight();

            int subLeft = (width - subWidth) / 2;
            // The subtitle overlaps the content above by 30% of its own height; with content
            // ending at 65 and a 30px subtitle it starts at 56.
            int subTop = contentBottom - (int) (subHeight * 0.3);
            int subRight = subLeft + subWidth;
            int subBottom = subTop + subHeight;

            subtitleView.layout(subLeft, subTop, subRight, subBottom);
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int dw = getSuggestedMinimumWidth();
        int dh = getSuggestedMinimumHeight();

        int width = resolveMeasureSize(widthMeasureSpec, dw);
        int height = resolveMeasureSize(heightMeasureSpec, dh);

        if (titleView != null) {
            // Text size is half the cell height in pixels, so 50px in a 100px cell. measure(0, 0)
            // passes UNSPECIFIED specs, so the TextView takes its natural size for that text.
            titleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * 0.5F));
            titleView.measure(0, 0);
        }

        if (iconView != null) {
            // The icon is forced to exactly half the cell in each direction.
            iconView.measure(MeasureSpec.makeMeasureSpec((int) (width * 0.5F), MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec((int) (height * 0.5F), MeasureSpec.EXACTLY));
        }
        if (subtitleView != null) {
            // Subtitle text is 15% of the cell height, so 15px in a 100px cell.
            subtitleView.setTextSize(TypedValue.COMPLEX_UNIT_PX, (int) (height * 0.15F));
            subtitleView.measure(0, 0);
        }
        setMeasuredDimension(width, height);
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setSubtitle(String text) {
        // The TextView is created and added only on the first call; later calls change just the
        // text, so its color and font stay as set on that first call.
        if (subtitleView == null) {
            subtitleView = new TextView(getContext());
            subtitleView.setTextColor(theme.subtitleColor);
            Typeface typeface = Typeface.create(theme.subtitleFont, Typeface.NORMAL);
            subtitleView.setTypeface(typeface);
            subtitleView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            subtitleView.setLayoutParams(layoutParams);
            addView(subtitleView);
        }
        subtitleView.setText(text);
    }

    public void setTheme(DialPadTheme dialPadTheme) {
        // Stores the theme for text views created later and applies its background; text views
        // that already exist keep their earlier color and font.
        theme = dialPadTheme;
        setBackgroundResource(dialPadTheme.backgroundResId);
    }

    public void setTitle(String text) {
        // Same lazy creation as setSubtitle; the theme must already be set, since its titleColor
        // is read here.
        if (titleView == null) {
            titleView = new TextView(getContext());
            titleView.setTextColor(theme.titleColor);
            Typeface typeface = Typeface.create(theme.titleFont, Typeface.NORMAL);
            titleView.setTypeface(typeface);
            titleView.setGravity(Gravity.CENTER);
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            titleView.setLayoutParams(layoutParams);
            addView(titleView);
        }
        titleView.setText(text);
    }
}
