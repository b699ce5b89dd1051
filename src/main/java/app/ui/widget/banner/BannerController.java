/*
 * Drives a CBLoopViewPager as a banner that shows one page at a time. attach registers three
 * things: a scroll listener that wraps looping positions, a one-shot layout listener that jumps to
 * initialPosition after the first layout, and a PagerSnapHelper that snaps to whole pages. Until
 * attach runs, the scroll methods do nothing. getCurrentPosition reads the snapped page back
 * through the layout manager.
 */
package app.ui.widget.banner;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.ui.view.convenientbanner.CBLoopViewPager;

public class BannerController {
    public int offsetStart = 0;
    public int offsetEnd = 0;
    public PagerSnapHelper snapHelper;
    public CBLoopViewPager pager;
    public BannerPageChangeListener listener;
    /**
     * The first page to show; the layout listener reads it after the first layout, so it must be
     * set before then.
     */
    public int initialPosition;

    public BannerController() {
        snapHelper = new PagerSnapHelper();
    }

    public void attach(CBLoopViewPager pager) {
        if (pager == null) return;
        this.pager = pager;
        pager.addOnScrollListener(new BannerScrollListener(this, pager));
        this.pager.getViewTreeObserver().addOnGlobalLayoutListener(new BannerLayoutListener(this));
        snapHelper.attachToRecyclerView(pager);
    }

    public void scrollToPage(int currentItem, boolean animate) {
        if (pager == null) return;
        if (animate) {
            pager.smoothScrollToPosition(currentItem);
        } else {
            jumpToPage(currentItem);
        }
    }

    public void jumpToPage(int currentItem) {
        if (pager == null) return;
        LinearLayoutManager layoutManager = (LinearLayoutManager) pager.getLayoutManager();
        // Offsets the target page by the sum of both offsets, which stay 0 unless changed from
        // outside.
        layoutManager.scrollToPositionWithOffset(currentItem, offsetStart + offsetEnd);
        pager.post(new BannerStartRunnable(this));
    }

    public final void onBannerScrolled() {

    }

    public int getCurrentPosition() {
        int position = 0;
        // Falls back to 0 when no page is snapped, or when a null pager or layout manager raises a
        // NullPointerException.
        try {
            RecyclerView.LayoutManager layoutManager = pager.getLayoutManager();
            View snapView = snapHelper.findSnapView(layoutManager);
            if (snapView != null) {
                position = layoutManager.getPosition(snapView);
            }
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
        return position;

    }
}
