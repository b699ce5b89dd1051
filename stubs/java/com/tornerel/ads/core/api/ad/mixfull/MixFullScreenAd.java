/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.mixfull;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.banner.MixFullAdLoader;

/** A full-screen ad unit of mixed line items, on the SDK's ad.banner.MixFullAdLoader. */
public class MixFullScreenAd {
    public final MixFullAdLoader loader;
    public NativeAdLayout nativeAdLayout;

    public MixFullScreenAd(Context context) {
        loader = new MixFullAdLoader(context);
    }

    public void setAdUnitId(String adUnitId) { loader.setAdUnitId(adUnitId); }
    public void setAdListener(AdListener listener) { loader.setAdListener(listener); }
    public void loadAd() { loader.loadAd(); }
    public boolean isReady() { return loader.isReady(); }
    public ILineItem getReadyLineItem() { return loader.getLineItem(); }
    public void destroy() { loader.destroy(); }
    public void setNativeAdLayout(NativeAdLayout layout) { nativeAdLayout = layout; }
    public void setBackPressEnable(boolean enable) { loader.notified = enable; }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        loader.show(activity, nativeAdLayout);
    }
}
