/*
 * Runnable that delivers a load failure unchanged: first to the controller's own onError hook,
 * then to the plain ad listener or, failing that, the feed listener. Unlike AdFailedRunnable, it
 * adds no details to the error and records no tracking.
 */
package ad.banner;

import com.tornerel.ads.core.api.listener.AdError;

public class AdErrorNotifier implements Runnable {
    public AdErrorNotifier(AdUnitLoader controller, AdError error) {
        this.controller = controller;
        this.error = error;
    }

    public final AdUnitLoader controller;
    public final AdError error;

    @Override
    public void run() {
        try {
            controller.onError(error);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // This is a separate try block so the app listener is still told of the failure when
        // onError throws.
        try {
            if (controller.adListener != null) {
                controller.adListener.onAdFailedToLoad(error);
            } else if (controller.feedAdListener != null) {
                controller.feedAdListener.onAdFailedToLoad(error);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
