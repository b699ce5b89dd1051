/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.custom.base;

import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomNative;

/** Older base of a native adapter, built with its listener; it is CustomNative with that listener. */
public abstract class BaseNative extends CustomNative {
    public BaseNative(Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem);
        if (adListener != null) mAdListener = adListener;
    }
}
