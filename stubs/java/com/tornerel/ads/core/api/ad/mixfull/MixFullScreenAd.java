/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.mixfull;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.ad.BaseAd;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;

import ad.banner.MixFullAdLoader;

/** A full-screen ad unit of mixed line items, on the SDK's ad.banner.MixFullAdLoader. */
public class MixFullScreenAd extends BaseAd<MixFullAdLoader> {
    public NativeAdLayout nativeAdLayout;

    public MixFullScreenAd(Context context) {
        super(new MixFullAdLoader(context));
    }

    public void setNativeAdLayout(NativeAdLayout layout) { nativeAdLayout = layout; }
    public void setBackPressEnable(boolean enable) { loader.notified = enable; }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        loader.show(activity, nativeAdLayout);
    }
}
