/*
 * Runnable for a successful load. The controller's onReset hook runs first (for a banner it puts
 * the ad view into the container), then the plain or feed listener hears onAdLoaded.
 */
package ad.banner;

public class AdLoadedNotifier implements Runnable {
    public final AdUnitLoader ctl;

    public AdLoadedNotifier(AdUnitLoader ctl) {this.ctl = ctl;}

    @Override
    public void run() {
        // Only Exception is caught here, so an Error thrown by onReset stops the listener call.
        try {
            ctl.onReset();
        } catch (Exception e) {
            e.printStackTrace();
        }
        try {
            if (ctl.adListener != null) {
                ctl.adListener.onAdLoaded();
            } else if (ctl.feedAdListener != null) {
                ctl.feedAdListener.onAdLoaded();
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
