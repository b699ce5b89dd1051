package com.welvelix.common.ui.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView that will always do marquee effect without the textView is focused.
 */
public class AlwaysMarqueeTextView extends AppCompatTextView {

    /**
     * Always reports focus, because TextView only scrolls marquee text while it is focused or
     * selected, so the marquee runs without the view ever taking real focus.
     */
    public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public AlwaysMarqueeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean isFocused() {
        return true;
    }
}
