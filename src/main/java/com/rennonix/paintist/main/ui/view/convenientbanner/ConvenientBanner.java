/*
 * Builds its own children in the constructor: a horizontal CBLoopViewPager filling the view, a dot
 * row pinned bottom-centre with a 10dp margin, and the BannerController attached to the pager.
 * setPages must come before setPageIndicator and setOnItemClickListener, since the dots are
 * counted from the stored pages and a click listener is dropped while there is no adapter.
 * Auto-turning posts turnTask on the view's handler; each run moves the controller one position on
 * and reposts itself while turning stays true.
 */
package com.rennonix.paintist.main.ui.view.convenientbanner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import java.util.ArrayList;
import java.util.List;

import app.model.artwork.region.RegionBase;
import app.ui.widget.banner.BannerAdapter;
import app.ui.widget.banner.BannerController;
import app.ui.widget.banner.BannerIndicatorListener;
import app.ui.widget.banner.BannerItemClickListener;
import app.ui.widget.banner.BannerListener;

/**
 * A turning banner: a looping pager of pages (BannerAdapter, BannerController) with a row of
 * indicator dots.
 */
public class ConvenientBanner extends RelativeLayout {

    public enum PageIndicatorAlign {
        ALIGN_PARENT_LEFT, ALIGN_PARENT_RIGHT, CENTER_HORIZONTAL
    }

    private final CBLoopViewPager pager;
    private final LinearLayout indicatorLayout;
    private final BannerController controller = new BannerController();
    private final ArrayList<ImageView> indicators = new ArrayList<>();
    private BannerAdapter adapter;
    private List<RegionBase> pages = new ArrayList<>();
    private boolean canLoop = true;
    private boolean turning;
    private long turningInterval;
    /**
     * It reposts even when it did not advance (no adapter or a single page), so turning picks up
     * by itself once more pages are set; stopTurning ends the chain by clearing the flag and
     * removing the pending post.
     */
    private final Runnable turnTask = new Runnable() {
        @Override
        public void run() {
            if (turning && adapter != null && adapter.getRealItemCount() > 1) {
                controller.scrollToPage(controller.getCurrentPosition() + 1, true);
            }
            if (turning) {
                postDelayed(this, turningInterval);
            }
        }
    };

    public ConvenientBanner(@NonNull Context context) {
        this(context, null);
    }

    public ConvenientBanner(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        pager = new CBLoopViewPager(context);
        pager.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
        addView(pager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        indicatorLayout = new LinearLayout(context);
        indicatorLayout.setGravity(Gravity.CENTER_VERTICAL);
        // Converts 10dp to pixels: at density 2.0 this is 20px, and the cast drops any fraction.
        int margin = (int) (10 * context.getResources().getDisplayMetrics().density);
        LayoutParams lp = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.addRule(CENTER_HORIZONTAL);
        lp.setMargins(margin, margin, margin, margin);
        addView(indicatorLayout, lp);
        controller.attach(pager);
    }

    public ConvenientBanner setPages(BannerListener holderCreator, List<RegionBase> pages) {
        this.pages = pages;
        adapter = new BannerAdapter(holderCreator, pages, canLoop);
        pager.setAdapter(adapter);
        // With looping the start position is the page count, e.g. 4 for four pages, rather than 0;
        // setCanLoop recomputes it the same way.
        controller.initialPosition = canLoop ? pages.size() : 0;
        return this;
    }

    public ConvenientBanner setPageIndicator(int[] indicatorDrawables) {
        indicatorLayout.removeAllViews();
        indicators.clear();
        int padding = (int) (3 * getResources().getDisplayMetrics().density);
        for (int i = 0; i < pages.size(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(padding, 0, padding, 0);
            // Dot 0 gets indicatorDrawables[1] and every other dot gets [0], so the array needs at
            // least two entries whenever there are pages; with no pages no dot is made.
            dot.setImageResource(i == 0 ? indicatorDrawables[1] : indicatorDrawables[0]);
            indicators.add(dot);
            indicatorLayout.addView(dot);
        }
        // The new listener replaces any earlier one on the controller and works on the same dot
        // list just built.
        controller.listener = new BannerIndicatorListener(indicators, indicatorDrawables);
        return this;
    }

    public ConvenientBanner setOnItemClickListener(BannerItemClickListener listener) {
        // Without an adapter the listener is not kept anywhere, so this has effect only after
        // setPages.
        if (adapter != null) {
            adapter.clickListener = listener;
        }
        return this;
    }

    public ConvenientBanner setPageIndicatorAlign(PageIndicatorAlign align) {
        LayoutParams lp = (LayoutParams) indicatorLayout.getLayoutParams();
        // All three horizontal rules are removed first; otherwise the constructor's
        // CENTER_HORIZONTAL would stay alongside the new rule.
        lp.removeRule(ALIGN_PARENT_LEFT);
        lp.removeRule(ALIGN_PARENT_RIGHT);
        lp.removeRule(CENTER_HORIZONTAL);
        lp.addRule(align == PageIndicatorAlign.ALIGN_PARENT_LEFT ? ALIGN_PARENT_LEFT
                : align == PageIndicatorAlign.ALIGN_PARENT_RIGHT ? ALIGN_PARENT_RIGHT : CENTER_HORIZONTAL);
        indicatorLayout.setLayoutParams(lp);
        return this;
    }

    public ConvenientBanner setCanLoop(boolean canLoop) {
        this.canLoop = canLoop;
        // Nothing is rebuilt when the adapter already runs in this mode; before setPages only the
        // flag is stored, and setPages passes it to the new adapter.
        if (adapter != null && adapter.looping != canLoop) {
            adapter.looping = canLoop;
            controller.initialPosition = canLoop ? pages.size() : 0;
            adapter.notifyDataSetChanged();
            // After the item count changes, the pager is moved to the recomputed start position.
            controller.jumpToPage(controller.initialPosition);
        }
        return this;
    }

    public boolean isTurning() {
        return turning;
    }

    public ConvenientBanner startTurning(long interval) {
        // Stopping first removes any pending run, so repeated starts never leave two chains
        // posting.
        stopTurning();
        turning = true;
        turningInterval = interval;
        // The first advance comes after one full interval, not at once.
        postDelayed(turnTask, interval);
        return this;
    }

    public void stopTurning() {
        turning = false;
        removeCallbacks(turnTask);
    }
}
