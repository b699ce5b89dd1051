/*
 * Adapts the FeedAdListener interface to one FeedLineItemAd: load success and failure go to its
 * notify methods, while shown, clicked and closed go through the static dispatch helpers to its
 * private per-feed tracking. A null feed means an event for the ad as a whole.
 */
package ad.model;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;

public class FeedListener implements FeedAdListener {
    public final FeedLineItemAd feedAd;

    public FeedListener(FeedLineItemAd feedAd) {
        this.feedAd = feedAd;
    }

    @Override
    public void onAdLoaded() {
        feedAd.notifyAdLoaded();
    }

    @Override
    public void onAdShown(@Nullable Feed feed) {
        FeedLineItemAd.dispatchShown(feedAd, feed);
    }

    @Override
    public void onAdClicked(@Nullable Feed feed) {
        FeedLineItemAd.dispatchClicked(feedAd, feed);
    }

    @Override
    public void onAdClosed(@Nullable Feed feed) {
        FeedLineItemAd.dispatchClosed(feedAd, feed);
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        feedAd.notifyAdLoadFailed(adError);
    }
}
