/*
 * Runnable that reports that the ad was closed. It prefers the controller's plain ad listener and
 * falls back to the feed listener with the stored feed. With neither listener set nothing happens,
 * and anything thrown is printed.
 */
package ad.banner;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

public class AdClosedNotifier implements Runnable {
    public final AdUnitLoader ctl;
    public final Feed feed;

    public AdClosedNotifier(AdUnitLoader ctl, Feed feed) {
        this.ctl = ctl;
        this.feed = feed;
    }

    @Override
    public void run() {
        try {
            if (ctl.adListener != null) {
                ctl.adListener.onAdClosed();
            } else if (ctl.feedAdListener != null) {
                ctl.feedAdListener.onAdClosed(feed);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
