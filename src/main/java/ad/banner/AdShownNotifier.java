/*
 * Runnable that reports an impression. It sends onAdShown to the plain ad listener if set, else to
 * the feed listener with the stored feed, and prints anything thrown.
 */
package ad.banner;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

public class AdShownNotifier implements Runnable {
    public final AdUnitLoader ctl;
    public final Feed feed;

    public AdShownNotifier(AdUnitLoader ctl, Feed feed) {
        this.ctl = ctl;
        this.feed = feed;
    }

    @Override
    public void run() {
        try {
            if (ctl.adListener != null) {
                ctl.adListener.onAdShown();
            } else if (ctl.feedAdListener != null) {
                ctl.feedAdListener.onAdShown(feed);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
