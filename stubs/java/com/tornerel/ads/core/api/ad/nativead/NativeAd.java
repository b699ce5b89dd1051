/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead;

import android.content.Context;
import android.view.View;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.banner.NativeAdLoader;

/** A native ad unit, on the SDK's ad.banner.NativeAdLoader. */
public class NativeAd {
    public final NativeAdLoader loader;

    public NativeAd(Context context) {
        loader = new NativeAdLoader(context);
    }

    public void setAdUnitId(String adUnitId) { loader.setAdUnitId(adUnitId); }
    public void setAdListener(AdListener listener) { loader.setAdListener(listener); }
    public void loadAd() { loader.loadAd(); }
    public boolean isReady() { return loader.isReady(); }
    public ILineItem getReadyLineItem() { return loader.getLineItem(); }
    public void destroy() { loader.destroy(); }

    public View getAdView(Context context, NativeAdLayout layout) {
        return loader.getAdViewWithLayout(context, layout);
    }
}
