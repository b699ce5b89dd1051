/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

/** Base of a network's feed list adapter: the SDK's ad.model.FeedLineItemAd under its public name. */
public abstract class CustomFeedList<T> extends ad.model.FeedLineItemAd<T> {
    public CustomFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
