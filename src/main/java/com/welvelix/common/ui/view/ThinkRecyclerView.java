/*
 * RecyclerView that can show a separate empty view when its adapter has no items, and can ignore
 * touches. It can also set a GridLayoutManager's span count to as many columns of a given width as
 * fit. setAdapter moves one data observer, built with this view, from the old adapter to the new
 * one and refreshes the empty state. Hiding or showing the list also updates the empty view.
 */
package com.welvelix.common.ui.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.R;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.ui.widget2.RecyclerViewChangeObserver;

public class ThinkRecyclerView extends RecyclerView {

    public int autoFitColumnWidth;
    public boolean autoFitEnabled;

    @Nullable
    public View emptyView;

    public boolean interactive = true;

    /**
     * One observer instance is reused across adapters, so setAdapter can unregister exactly the
     * one it registered earlier.
     */
    public final RecyclerView.AdapterDataObserver dataObserver = new RecyclerViewChangeObserver(this);

    public ThinkRecyclerView(Context context, AttributeSet attrs) {
        // Passes the library's recyclerViewStyle attribute as the default style, as a plain
        // RecyclerView does when inflated from XML.
        super(context, attrs, R.attr.recyclerViewStyle);
        readAttributes(context, attrs);
    }

    public ThinkRecyclerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    public ThinkRecyclerView(Context context) {
        super(context);
        readAttributes(context, null);
    }

    public static void refreshEmptyStateOf(ThinkRecyclerView recyclerView) {
        recyclerView.updateEmptyState();
    }

    public final void readAttributes(Context context, AttributeSet attrs) {
        this.autoFitEnabled = false;
        // Motion event splitting is off, so a multi-touch gesture is not split across several
        // children.
        setMotionEventSplittingEnabled(false);

        if (attrs != null) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, new int[] {
                    android.R.attr.columnWidth
            });
            // Reads android:columnWidth in pixels, or -1 when it is absent; for example, 120dp at
            // density 2 gives 240.
            this.autoFitColumnWidth = typedArray.getDimensionPixelSize(0, -1);
            typedArray.recycle();
        } else {
            this.autoFitColumnWidth = -1;
        }
        // A column width declared in the layout turns auto-fit on.
        this.autoFitEnabled = this.autoFitColumnWidth > 0;
    }

    public final void updateEmptyState() {
        if (this.emptyView != null) {
            Adapter adapter = getAdapter();
            if (adapter != null) {
                // The empty view is shown when the adapter reports zero items and hidden
                // otherwise. Without an adapter it is also hidden, so the view then shows neither
                // items nor the empty view.
                this.emptyView.setVisibility(getAdapter().getItemCount() <= 0 ? View.VISIBLE : View.GONE);
            } else {
                this.emptyView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * The callback argument is not used; the empty view's state is set at once from the current
     * adapter.
     */
    public void attachEmptyView(@Nullable View emptyView2, final EmptyViewCallback emptyViewCallback) {
        emptyView = emptyView2;
        updateEmptyState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        // When not interactive, every touch is reported as consumed without reaching super, so
        // children and scrolling get no events.
        return !this.interactive || super.dispatchTouchEvent(motionEvent);
    }

    @Override
    public void onMeasure(int widthSpec, int heightSpec) {
        super.onMeasure(widthSpec, heightSpec);
        // The span count comes from the measured width: 1000px with 240px columns gives 4, and a
        // width narrower than one column still gives 1. The layout manager must be a
        // GridLayoutManager whenever auto-fit is on, or the cast fails.
        if (autoFitEnabled && autoFitColumnWidth > 0) {
            final int numColumns = Math.max(1, getMeasuredWidth() / this.autoFitColumnWidth);
            ((GridLayoutManager) getLayoutManager()).setSpanCount(numColumns);
        }
    }

    @Override
    public void setAdapter(@Nullable Adapter adapter) {
        Adapter oldAdapter = getAdapter();
        if (oldAdapter != null) {
            oldAdapter.unregisterAdapterDataObserver(this.dataObserver);
        }
        super.setAdapter(adapter);
        if (adapter != null) {
            adapter.registerAdapterDataObserver(this.dataObserver);
        }

        updateEmptyState();
    }

    /**
     * This turns auto-fit on for any value, but onMeasure only applies it when the width is
     * positive.
     */
    public void setAutoFitGridLayoutColumnWidth(int columnWidth) {
        this.autoFitColumnWidth = columnWidth;
        this.autoFitEnabled = true;
    }

    public void setEmptyView(@Nullable View emptyView) {
        attachEmptyView(emptyView, null);
    }

    public void setIsInteractive(boolean interactive) {
        this.interactive = interactive;
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Hiding the list also hides the empty view, while making it visible recomputes the empty
        // state from the adapter.
        if (emptyView == null || (visibility != GONE && visibility != INVISIBLE)) {
            updateEmptyState();
        } else {
            emptyView.setVisibility(GONE);
        }
    }

    public interface EmptyViewCallback {

    }
}
