package com.rennonix.paintist.main.ui.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The banner's horizontal pager: a RecyclerView that BannerController snaps page by page.
 */
public class CBLoopViewPager extends RecyclerView {

    public CBLoopViewPager(@NonNull Context context) {
        super(context);
    }

    public CBLoopViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }
}
