/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.BaseAd;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;

import ad.banner.NativeAdLoader;

/** A native ad unit, on the SDK's ad.banner.NativeAdLoader. */
public class NativeAd extends BaseAd<NativeAdLoader> {

    public NativeAd(Context context) {
        super(new NativeAdLoader(context));
    }

    public View getAdView(Context context, NativeAdLayout layout) {
        return loader.getAdViewWithLayout(context, layout);
    }
}
