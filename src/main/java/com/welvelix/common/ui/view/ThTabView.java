/*
 * Builds one tab item by inflating R.layout.th_tab into this FrameLayout and keeping its icon,
 * Lottie animation, title and red-dot children in public fields. Every constructor reaches
 * initViews, so the fields are set before any setter is used. Callers then change the tab through
 * thin methods that show or hide those children, restyle the icon and title, or load an animation
 * and play it forward or in reverse.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.RawRes;

import com.airbnb.lottie.LottieAnimationView;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class ThTabView extends FrameLayout {

    public ImageView iconView;
    public LottieAnimationView animationView;
    public TextView titleView;
    public View redDotView;

    public ThTabView(@NonNull Context context) {
        super(context);
        initViews(context);
    }

    public ThTabView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThTabView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public final void initViews(Context context) {
        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // With child and padding clipping off, children such as the red dot or the animation can
        // draw outside the tab's bounds.
        setClipChildren(false);
        setClipToPadding(false);
        // Inflating with this as root attaches the layout's views to the tab, so the returned view
        // is the tab itself and the lookups below search its new children.
        View view = layoutInflater.inflate(R.layout.th_tab, this);

        iconView = view.findViewById(R.id.iv_icon);
        animationView = view.findViewById(R.id.lav_animation);
        titleView = view.findViewById(R.id.tv_title);
        redDotView = view.findViewById(R.id.v_red_dot);
    }

    public void hideRedDot() {
        redDotView.setVisibility(GONE);
    }

    public void hideTitle() {
        titleView.setVisibility(GONE);
    }

    public void showRedDot() {
        redDotView.setVisibility(VISIBLE);
    }

    public void playForward() {
        // A previous playReverse leaves the speed at -1, so it is set back to 1 here to run the
        // composition from start to end at normal rate.
        animationView.setSpeed(1);
        // play at the speed set above
        animationView.playAnimation();
    }

    public void playReverse() {
        // A negative speed makes Lottie run the composition from its end back to its start.
        animationView.setSpeed(-1);
        animationView.playAnimation();
    }

    public void setIcon(Drawable iconDrawable) {
        iconView.setImageDrawable(iconDrawable);
    }

    public void setIcon(@DrawableRes int resId) {
        iconView.setImageResource(resId);
    }

    public void setIconColorFilter(@ColorInt int colorInt) {
        iconView.setColorFilter(colorInt);
    }

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setTitleTextColor(@ColorInt int colorInt) {
        titleView.setTextColor(colorInt);
    }

    public void setTitleTextStyle(Typeface typeface) {
        titleView.setTypeface(typeface);
    }

    public void hideIcon() {
        iconView.setVisibility(GONE);
    }

    /**
     * The new animation only starts here when playForward is true; with false the caller starts it
     * later through playForward or playReverse.
     */
    public void setAnimationResource(@RawRes int animId, boolean playForward) {
        animationView.setAnimation(animId);

        if (playForward) {
            playForward();
        }
    }
}
