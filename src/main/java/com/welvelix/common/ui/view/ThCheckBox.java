/*
 * Two-state image check box: setChecked shows the checked or unchecked vector image, tinted with
 * the main colour, or with the disabled colour when the view is disabled. The unchecked image
 * always uses the disabled colour. Colours come from style attributes when given, otherwise from
 * the theme primary colour and a fixed grey. No checked flag is kept here, so callers hold the
 * state themselves.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import d.p.resources.DrawableRes2;

/*
 * 描述: 多选框
 */
public class ThCheckBox extends AppCompatImageView {

    /**
     * disable color
     */
    public int disableColor = Color.parseColor("#737373");
    /**
     * main color
     */
    public int mainColor;

    public ThCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs == null) {
            mainColor = ContextCompat.getColor(context, R.color.th_primary);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ThCheckBox, defStyleAttr, 0);
            mainColor = typedArray.getColor(R.styleable.PartialCheckBox_mainColor, ContextCompat.getColor(context, R.color.th_primary));
            disableColor = typedArray.getColor(R.styleable.PartialCheckBox_disableColor, disableColor);
            typedArray.recycle();
        }
    }

    public void setChecked(boolean isChecked) {
        // The tint is set before the image, and the unchecked branch then overrides it.
        if (isEnabled()) {
            setColorFilter(mainColor);
        } else {
            setColorFilter(disableColor);
        }

        if (isChecked) {
            setImageResource(DrawableRes2.th_ic_vector_checked);
        } else {
            // the unchecked image is always drawn with the disabled color
            setImageResource(DrawableRes2.th_ic_vector_unchecked);
            setColorFilter(disableColor);
        }
    }

}
