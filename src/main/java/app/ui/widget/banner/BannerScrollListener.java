/*
 * Keeps a looping banner inside the middle copy of its tripled item list and keeps the page
 * indicators in step. On each scroll-state change it reads the snapped position and, if needed,
 * jumps to the same item in the middle copy. It then forwards the state to any chained listener
 * and selects the indicator for the real item. Scroll deltas are forwarded too, followed by the
 * controller's scrolled hook.
 */
package app.ui.widget.banner;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.rennonix.paintist.main.ui.view.convenientbanner.CBLoopViewPager;

public class BannerScrollListener extends RecyclerView.OnScrollListener {

    public final BannerController controller;
    public final CBLoopViewPager pager;

    public BannerScrollListener(BannerController controller, CBLoopViewPager pager) {
        this.controller = controller;
        this.pager = pager;
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView,
                                     int newState) {
        int position = controller.getCurrentPosition();
        int realSize = ((BannerAdapter) pager.getAdapter()).getRealItemCount();
        BannerAdapter adapter = (BannerAdapter) pager.getAdapter();
        // keep the looping banner inside its middle copy of the items
        if (adapter.looping) {
            // Example with 4 real items: position 2 jumps to 6 and position 9 jumps to 5, each
            // showing the same item, while positions 4 to 7 stay put.
            if (position < realSize) {
                int newPosition = position + realSize;
                if (controller.pager != null) {
                    controller.jumpToPage(newPosition);
                }
            } else {
                if (position >= realSize * 2) {
                    int newPosition = position - realSize;
                    if (controller.pager != null) controller.jumpToPage(newPosition);
                }
            }
        }
        BannerPageChangeListener listener = controller.listener;
        if (listener != null) {
            BannerIndicatorListener indicatorListener = (BannerIndicatorListener) listener;
            if (indicatorListener.next != null)
                indicatorListener.forwardScrollState(recyclerView, newState);
            // Skips a real size of zero, which would make the modulo divide by zero. Using the
            // position from before any jump is fine, because it gives the same item after the
            // modulo.
            if (realSize != 0) {
                int indicatorPosition = position % realSize;
                indicatorListener.selectIndicator(indicatorPosition);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        BannerPageChangeListener listener = controller.listener;
        if (listener != null) {
            BannerIndicatorListener indicatorListener = (BannerIndicatorListener) listener;
            if (indicatorListener.next != null)
                indicatorListener.forwardScrolled(recyclerView, dx, dy);
        }
        controller.onBannerScrolled();
    }
}
