/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.ad.feedlist.Feed;

/** Events of a feed-list ad unit; shown, clicked and closed name the feed item. */
public interface FeedAdListener {
    void onAdLoaded();
    void onAdFailedToLoad(AdError error);
    void onAdShown(Feed feed);
    void onAdClicked(Feed feed);
    void onAdClosed(Feed feed);
}
