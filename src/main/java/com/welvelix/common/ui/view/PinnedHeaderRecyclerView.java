/*
 * Vertical list that draws one extra header view pinned over its top edge without adding it as a
 * child. onMeasure measures the header with the list's specs, and onLayout places it at the top
 * and passes the first visible item's adapter position to updatePinnedHeader. dispatchDraw then
 * draws the header over the rows while it is visible. The adapter must implement
 * PinnedHeaderAdapter, which reports per position whether the header is gone, shown or being
 * pushed up, and sets its alpha. The layout manager is fixed to a vertical LinearLayoutManager.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/*
 * 描述: 带固定Header的RecyclerView
 */
public class PinnedHeaderRecyclerView extends ThinkRecyclerView {

    /**
     * Not attached as a child; this list only measures, lays out and draws it.
     */
    public View pinnedHeaderView;

    public int pinnedHeaderWidth;
    public int pinnedHeaderHeight;

    /**
     * Set by updatePinnedHeader and read in dispatchDraw.
     */
    public boolean isPinnedHeaderVisible;

    public LinearLayoutManager linearLayoutManager;

    public PinnedHeaderAdapter mAdapter;

    public PinnedHeaderRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PinnedHeaderRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        linearLayoutManager = new LinearLayoutManager(context, RecyclerView.VERTICAL, false);
        // Calls the parent's method because this class's override throws.
        super.setLayoutManager(linearLayoutManager);
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (isPinnedHeaderVisible && pinnedHeaderView != null) {
            // Drawing after super puts the header above all rows.
            drawChild(canvas, pinnedHeaderView, getDrawingTime());
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (pinnedHeaderView != null) {
            pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);

            // The first child is the topmost visible row, so its adapter position drives the
            // header state.
            View pinnedViewItem = getChildAt(0);
            int firstVisiblePosition = getChildAdapterPosition(pinnedViewItem);
            updatePinnedHeader(firstVisiblePosition);
        }
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        if (pinnedHeaderView != null) {
            measureChild(pinnedHeaderView, widthSpec, heightSpec);
            this.pinnedHeaderWidth = pinnedHeaderView.getMeasuredWidth();
            this.pinnedHeaderHeight = pinnedHeaderView.getMeasuredHeight();
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        super.setAdapter(adapter);
        // The cast fails for adapters that don't implement PinnedHeaderAdapter.
        this.mAdapter = (PinnedHeaderAdapter) adapter;
    }

    @Override
    public void setLayoutManager(@Nullable LayoutManager layout) {
        throw new RuntimeException("Should not call this method directly!");
    }

    public void setPinnedHeaderView(View mPinnedHeaderView) {
        this.pinnedHeaderView = mPinnedHeaderView;
        if (this.pinnedHeaderView != null) {
            // The fading edge is turned off while a header is set; requestLayout then measures and
            // places the new header.
            setFadingEdgeLength(0);
        }
        requestLayout();
    }

    public void updatePinnedHeader(int firstVisiblePosition) {
        if (pinnedHeaderView == null) {
            return;
        }

        // mAdapter must be set once a header view is present, since it is read here without a
        // check.
        int state = mAdapter.getPinnedHeaderState(firstVisiblePosition);
        switch (state) {
        case 0: {
            // header gone
            isPinnedHeaderVisible = false;
            break;
        }
        case 1: {
            // header visible
            mAdapter.setPinnedHeaderAlpha(pinnedHeaderView, firstVisiblePosition, 255);

            // Resets a header that state 2 shifted upward back to the top.
            if (pinnedHeaderView.getTop() != 0) {
                pinnedHeaderView.layout(0, 0, pinnedHeaderWidth, pinnedHeaderHeight);
            }

            isPinnedHeaderVisible = true;
            break;
        }
        case 2: {
            // header pushed up by the next section
            View firstView = getChildAt(0);
            // With no child rows, the header keeps its previous position and visibility.
            if (firstView != null) {
                int bottom = firstView.getBottom();
                int headerHeight = pinnedHeaderView.getHeight();
                int y;
                int alpha;
                // Example: header height 40 and first row bottom 30 give y -10 and alpha 255*30/40
                // = 191; at bottom 0, y is -40 and alpha 0.
                if (bottom < headerHeight) {
                    y = (bottom - headerHeight);
                    alpha = 255 * (headerHeight + y) / headerHeight;
                } else {
                    y = 0;
                    alpha = 255;
                }
                mAdapter.setPinnedHeaderAlpha(pinnedHeaderView, firstVisiblePosition, alpha);

                if (pinnedHeaderView.getTop() != y) {
                    pinnedHeaderView.layout(0, y, pinnedHeaderWidth, y + pinnedHeaderHeight);
                }

                isPinnedHeaderVisible = true;
            }
            break;
        }
        }
    }

    public int getVerticalScrollOffset() {
        return this.computeVerticalScrollOffset();
    }

    public int getVerticalScrollRange() {
        return this.computeVerticalScrollRange();
    }

    public interface PinnedHeaderAdapter {
        /**
         * 0 gone, 1 visible, 2 pushed up
         */
        int getPinnedHeaderState(int position);

        void setPinnedHeaderAlpha(View header, int position, int alpha);
    }
}
