/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;

/** Base of a network's native adapter: the SDK's ad.model.NativeAdBase under its public name. */
public abstract class CustomNative extends ad.model.NativeAdBase {
    public CustomNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }
}
