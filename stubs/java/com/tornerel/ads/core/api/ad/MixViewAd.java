/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;

import ad.banner.MixViewAdLoader;

/** A mixed (banner, native or feed) view ad unit, on the SDK's ad.banner.MixViewAdLoader. */
public class MixViewAd extends BaseAd<MixViewAdLoader> {

    public MixViewAd(Context context) {
        super(new MixViewAdLoader(context));
    }

    public View getAdView(Context context, NativeAdLayout layout) {
        return loader.getAdView(context, layout);
    }
}
