package com.google.android.gms.ads.doubleclick;

import android.content.Context;

import com.google.android.gms.ads.FullScreenAd;

/** Stand-in for Google Mobile Ads' PublisherInterstitialAd (shows the placeholder ad full screen). */
public class PublisherInterstitialAd extends FullScreenAd {
    public PublisherInterstitialAd(Context context) {
        super(context);
    }

    public void loadAd(PublisherAdRequest request) {
        load();
    }
}
