package com.mopub.nativeads;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Shared part of the stand-ins for MoPub's renderers of ads that the stand-in SDK does not serve (AdMob
 * native, native video): they inflate the app's layout and support no ad.
 */
class LayoutOnlyAdRenderer implements MoPubAdRenderer<BaseNativeAd> {
    private final MediaViewBinder binder;

    LayoutOnlyAdRenderer(MediaViewBinder binder) {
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
