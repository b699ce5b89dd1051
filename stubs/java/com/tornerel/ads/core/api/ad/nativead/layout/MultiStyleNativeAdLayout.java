/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead.layout;

import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.model.ILineItem;

import java.util.HashMap;
import java.util.Map;

/** A native layout per feed type. */
public class MultiStyleNativeAdLayout {
    public final Map<FeedType, NativeAdLayout> layouts = new HashMap<>();

    public MultiStyleNativeAdLayout setLayout(FeedType type, NativeAdLayout layout) {
        layouts.put(type, layout);
        return this;
    }

    public NativeAdLayout getLayout(FeedType type, ILineItem lineItem) {
        NativeAdLayout layout = layouts.get(type);
        return layout == null ? null : layout.copy();
    }
}
