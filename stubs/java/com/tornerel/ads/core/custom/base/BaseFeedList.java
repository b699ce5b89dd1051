/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;

import java.util.List;

/** Older base of a feed list adapter: loads a count of items and builds its feeds for a CustomFeedList. */
public abstract class BaseFeedList<T> extends CustomFeedList<T> {
    public BaseFeedList(Context context, ILineItem lineItem, FeedAdListener feedAdListener) {
        super(context, lineItem);
        if (feedAdListener != null) this.feedAdListener = feedAdListener;
    }

    public abstract void loadAd(int count);

    public abstract List<Feed<T>> getFeedList(CustomFeedList<T> customFeedList);

    @Override
    public void loadAd() {
        loadAd(getCount());
    }

    @Override
    public List<Feed<T>> getFeedList() {
        return getFeedList(this);
    }
}
