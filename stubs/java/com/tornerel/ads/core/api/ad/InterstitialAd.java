/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.banner.InterstitialLoader;
import ad.model.InterstitialAdBase;

/** An interstitial ad unit, on the SDK's ad.banner.InterstitialLoader. */
public class InterstitialAd {
    public final InterstitialLoader loader;

    public InterstitialAd(Context context) {
        loader = new InterstitialLoader(context);
    }

    public void setAdUnitId(String adUnitId) { loader.setAdUnitId(adUnitId); }
    public void setAdListener(AdListener listener) { loader.setAdListener(listener); }
    public void loadAd() { loader.loadAd(); }
    public boolean isReady() { return loader.isReady(); }
    public ILineItem getReadyLineItem() { return loader.getLineItem(); }
    public void destroy() { loader.destroy(); }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        InterstitialAdBase ad = loader.getAd();
        if (ad != null) ad.innerShow(activity);
    }
}
