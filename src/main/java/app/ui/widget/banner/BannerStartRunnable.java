package app.ui.widget.banner;

/**
 * Calls the controller's onBannerScrolled hook when run; jumpToPage posts it to the pager after
 * each jump.
 */
public class BannerStartRunnable implements Runnable {

    public final BannerController controller;

    public BannerStartRunnable(BannerController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {
        controller.onBannerScrolled();
    }
}
