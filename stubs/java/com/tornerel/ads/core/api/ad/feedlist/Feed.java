/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.feedlist;

import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;

import java.util.List;

import ad.model.FeedLineItemAd;

/** One item of a feed-list ad: the network's own data, its view made by the adapter. */
public class Feed<T> {
    public final FeedLineItemAd<T> feedList;
    public final T data;
    public FeedData feedData;

    public Feed(FeedLineItemAd<T> feedList, T data) {
        this.feedList = feedList;
        this.data = data;
    }

    public static <T> Feed findFeed(T data, List<? extends Feed> feeds) {
        if (feeds != null) {
            for (Feed feed : feeds) {
                if (feed.data == data) return feed;
            }
        }
        return null;
    }

    public void setFeedData(FeedData feedData) {
        this.feedData = feedData;
    }

    public T getOriginData() {
        return data;
    }

    public View getView() {
        return feedList.innerGetView(data);
    }

    public View getView(NativeAdLayout layout) {
        return feedList.innerGetView(data, layout);
    }
}
