package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for MoPub's AdMob native renderer; the stand-in SDK mediates no AdMob native ads. */
public class GooglePlayServicesAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final MediaViewBinder binder;

    public GooglePlayServicesAdRenderer(MediaViewBinder binder) {
        this.binder = binder;
    }

    @Override
    public View createAdView(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(binder.layoutId, parent, false);
    }

    @Override
    public void renderAdView(View view, BaseNativeAd ad) {
    }

    @Override
    public boolean supports(BaseNativeAd nativeAd) {
        return false;
    }
}
