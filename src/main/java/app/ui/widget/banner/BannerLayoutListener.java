/*
 * Waits for the first global layout of the controller's pager, then unregisters itself so it runs
 * only once and jumps without animation to the controller's initial position.
 */
package app.ui.widget.banner;

import android.view.ViewTreeObserver;

public class BannerLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public final BannerController controller;

    public BannerLayoutListener(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void onGlobalLayout() {
        controller.pager.getViewTreeObserver().
                removeGlobalOnLayoutListener(this);
        controller.jumpToPage(controller.initialPosition);
    }
}
