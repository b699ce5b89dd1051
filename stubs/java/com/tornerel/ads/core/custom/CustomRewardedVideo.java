/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

/** Base of a network's rewarded video adapter: the SDK's ad.model.BaseRewardedVideoAd under its public name. */
public abstract class CustomRewardedVideo extends ad.model.BaseRewardedVideoAd {
    public CustomRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
