package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' InterstitialAd (shows the placeholder ad full screen). */
public class InterstitialAd extends FullScreenAd {
    public InterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        load();
    }
}
