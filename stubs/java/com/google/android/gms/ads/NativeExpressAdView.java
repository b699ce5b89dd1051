package com.google.android.gms.ads;

import android.content.Context;

/** Stand-in for Google Mobile Ads' NativeExpressAdView (shows the placeholder ad like a banner). */
public class NativeExpressAdView extends BaseAdView {
    public NativeExpressAdView(Context context) {
        super(context);
    }

    public void loadAd(AdRequest request) {
        load();
    }
}
