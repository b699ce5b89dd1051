/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

/** Base of a network's banner adapter: the SDK's ad.model.BannerAdapter under its public name. */
public abstract class CustomBanner extends ad.model.BannerAdapter {
    public CustomBanner(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
