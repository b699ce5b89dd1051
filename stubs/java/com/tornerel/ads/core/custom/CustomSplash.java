/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

/** Base of a network's splash adapter: the SDK's ad.model.BaseSplashAd under its public name. */
public abstract class CustomSplash extends ad.model.BaseSplashAd {
    public CustomSplash(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
