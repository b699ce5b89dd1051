/*
 * Wraps one Google InterstitialAd as a mediation line item. The constructor builds the ad for the
 * ad unit read from the line item's server extras and hooks it to the base class's listener.
 * loadAd requests an ad with the shared request from GoogleAdHelper, isReady reports whether one
 * has loaded, and both show forms display it.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.InterstitialAd;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

/**
 * AdMob interstitial line item: one InterstitialAd for the line item's ad unit, its events passed
 * on by the base's listener.
 */
public class AdMobInterstitial extends BaseGoogleInterstitial {
    public InterstitialAd mInterstitialAd;

    public AdMobInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mInterstitialAd = new InterstitialAd(context);
        mInterstitialAd.setAdUnitId(GoogleAdHelper.getAdUnitId(lineItem.getServerExtras()));
        // The base's listener is attached before any loadAd call, so load and show events from
        // this ad reach it from the first request on.
        mInterstitialAd.setAdListener(mAdListener);
    }

    @Override
    public void loadAd() {
        mInterstitialAd.loadAd(GoogleAdHelper.getAdRequest());
    }

    @Override
    public boolean isReady() {
        return mInterstitialAd.isLoaded();
    }

    @Override
    public void show() {
        mInterstitialAd.show();
    }

    @Override
    public void show(Activity activity) {
        // The activity is not used, since InterstitialAd.show() takes none.
        show();
    }
}
