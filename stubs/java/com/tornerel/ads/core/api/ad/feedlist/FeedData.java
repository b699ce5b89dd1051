/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.feedlist;

import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

/** What a feed item shows, filled by its network adapter. */
public class FeedData extends AdContentInfo {
    public FeedType feedType = FeedType.UNKNOWN;
    public int adMode;

    public void setFeedType(FeedType feedType) { this.feedType = feedType; }
    public void setAdMode(int adMode) { this.adMode = adMode; }
}
