/*
 * Lays items out in a line and, on a smooth scroll, moves the target item until its centre meets
 * the centre of the RecyclerView, rather than just scrolling until it is visible.
 * smoothScrollToPosition builds a new inner scroller on each call. That scroller gets its distance
 * from calculateDtToFit and scrolls at a fixed 0.2 ms per pixel.
 */
package com.rennonix.paintist.main.ui.view;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class CenterLayoutManager extends LinearLayoutManager {

    /**
     * RecyclerView calls this four-argument form by reflection when the layout manager is named in
     * an XML layout.
     */
    public CenterLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    public CenterLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller CenterSmoothScroller = new CenterSmoothScroller(recyclerView.getContext());
        CenterSmoothScroller.setTargetPosition(position);
        startSmoothScroll(CenterSmoothScroller);
    }

    private class CenterSmoothScroller extends LinearSmoothScroller {

        public CenterSmoothScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd, int snapPreference) {
            // Returns the box centre minus the view centre: a box of 0..1000 and a view at
            // 1200..1400 give 500 - 1300 = -800. The snapPreference argument is ignored, so the
            // snap preference below does not change the final offset.
            return (boxStart + (boxEnd - boxStart) / 2) - (viewStart + (viewEnd - viewStart) / 2);
        }

        @Nullable
        @Override
        public PointF computeScrollVectorForPosition(int targetPosition) {
            // Delegates to the outer LinearLayoutManager, which gives the scroll direction while
            // the target item is not yet laid out.
            return CenterLayoutManager.this.computeScrollVectorForPosition(targetPosition);
        }

        /**
         * 每像素滚动所需的毫秒数
         */
        @Override
        public float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
            // The speed is fixed and not scaled by displayMetrics, so 1000 px takes about 200 ms
            // on any screen density.
            return 0.2f;
        }

        @Override
        public int getVerticalSnapPreference() {
            return SNAP_TO_START;
        }
    }
}
