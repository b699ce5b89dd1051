/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead.layout;

import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.model.ILineItem;

/** A native layout per feed type; the app sets none. */
public class MultiStyleNativeAdLayout {
    public NativeAdLayout getLayout(FeedType type, ILineItem lineItem) {
        return null;
    }
}
