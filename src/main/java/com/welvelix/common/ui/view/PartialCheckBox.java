/*
 * Image-based check box with three states, each shown by its own vector image tinted with a main
 * or a disabled colour. Both colours come from the PartialCheckBox style attributes when given,
 * otherwise from the theme primary colour and a fixed grey. setCheckState picks the image and
 * tint, and setEnabled retints without changing the image.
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
public class PartialCheckBox extends AppCompatImageView {

    /**
     * 主色
     */
    public int mainColor;
    /**
     * 当前的状态 (1 checked, 2 unchecked, 3 partially checked)
     */
    public int checkState = 2;
    /**
     * 不可用的颜色
     */
    public int disableColor = Color.parseColor("#737373");

    /**
     * Without attributes only mainColor is set, and disableColor keeps its grey default.
     */
    public PartialCheckBox(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        if (attrs == null) {
            mainColor = ContextCompat.getColor(context, R.color.th_primary);
        } else {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.PartialCheckBox, defStyleAttr, 0);
            mainColor = typedArray.getColor(R.styleable.PartialCheckBox_mainColor, ContextCompat.getColor(context, R.color.th_primary));
            disableColor = typedArray.getColor(R.styleable.PartialCheckBox_disableColor, disableColor);
            typedArray.recycle();
        }
    }

    public int getCheckState() {
        return checkState;
    }

    public void setCheckState(int state) {
        // The tint is chosen from the enabled state first, and the switch may then override it.
        // The new state is stored even if it matches no case, in which case the image stays as it
        // was.
        if (isEnabled()) {
            setColorFilter(mainColor);
        } else {
            setColorFilter(disableColor);
        }

        checkState = state;
        switch (state) {
        case 1:
            // 已选中状态
            setImageResource(DrawableRes2.th_ic_vector_checked);
            break;
        case 2:
            // 未选中状态, always drawn with the disabled color
            setImageResource(DrawableRes2.th_ic_vector_unchecked);
            setColorFilter(disableColor);
            break;
        case 3:
            // 部分被选中状态
            setImageResource(DrawableRes2.th_ic_vector_partial_checked);
            break;
        default:
            break;
        }
    }

    @Override
    public void setEnabled(boolean enabled) {
        super.setEnabled(enabled);
        // Unlike setCheckState, this applies mainColor in every state, so an unchecked box enabled
        // here shows the main colour.
        if (enabled) {
            setColorFilter(mainColor);
        } else {
            setColorFilter(disableColor);
        }
    }
}
