/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import ad.banner.InterstitialLoader;
import ad.model.InterstitialAdBase;

/** An interstitial ad unit, on the SDK's ad.banner.InterstitialLoader. */
public class InterstitialAd extends BaseAd<InterstitialLoader> {

    public InterstitialAd(Context context) {
        super(new InterstitialLoader(context));
    }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        InterstitialAdBase ad = loader.getAd();
        if (ad != null) ad.innerShow(activity);
    }
}
