package com.mopub.nativeads;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/** Stand-in for MoPub's NativeAd: a loaded ad with the renderer that draws it. */
public class NativeAd {
    private final BaseNativeAd baseNativeAd;
    private MoPubAdRenderer renderer;
    private MoPubNativeEventListener eventListener;
    private View adView;

    public interface MoPubNativeEventListener {
        void onImpression(View view);

        void onClick(View view);
    }

    public NativeAd(Context context, MoPubAdRenderer renderer, BaseNativeAd baseNativeAd) {
        this.renderer = renderer;
        this.baseNativeAd = baseNativeAd;
        // Events are only forwarded here: no tracking URLs are hit and each repeated impression is
        // passed on again, while MoPub's NativeAd fires its trackers and records an impression
        // once.
        baseNativeAd.setNativeEventListener(new BaseNativeAd.NativeEventListener() {
            @Override
            public void onAdImpressed() {
                if (eventListener != null) {
                    eventListener.onImpression(adView);
                }
            }

            @Override
            public void onAdClicked() {
                if (eventListener != null) {
                    eventListener.onClick(adView);
                }
            }
        });
    }

    public BaseNativeAd getBaseNativeAd() {
        return baseNativeAd;
    }

    public void setMoPubAdRenderer(MoPubAdRenderer renderer) {
        this.renderer = renderer;
    }

    public void setMoPubNativeEventListener(MoPubNativeEventListener listener) {
        eventListener = listener;
    }

    public View createAdView(Context context, ViewGroup parent) {
        return renderer.createAdView(context, parent);
    }

    @SuppressWarnings("unchecked")
    public void renderAdView(View view) {
        renderer.renderAdView(view, baseNativeAd);
    }

    public void prepare(View view) {
        adView = view;
        baseNativeAd.prepare(view);
    }

    public void destroy() {
        baseNativeAd.destroy();
    }
}
