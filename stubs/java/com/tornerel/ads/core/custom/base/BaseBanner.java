/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomBanner;

/** Older base of a banner adapter, built with its listener; it is CustomBanner with that listener. */
public abstract class BaseBanner extends CustomBanner {
    public BaseBanner(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem);
        // AdFactory passes none: the events then go to the SDK's own forwarder.
        if (adListener != null) mAdListener = adListener;
    }
}
