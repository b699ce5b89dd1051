/*
 * Its assets are fixed placeholder values, and each getter builds a new object. destroy only
 * silences the impression and click callbacks, which UnifiedNativeAdView triggers through onShown
 * and onClicked.
 */
package com.google.android.gms.ads.formats;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Google Mobile Ads' UnifiedNativeAd: the placeholder native ad, whose title is "Ad",
 * whose icon and image are solid colours. It reports its impression and clicks to the AdLoader's
 * AdListener once a UnifiedNativeAdView shows it.
 */
public class UnifiedNativeAd {
    private final AdListener adListener;
    private boolean destroyed;

    public UnifiedNativeAd(AdListener adListener) {
        this.adListener = adListener;
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }

    public static class MediaContent {
        public float getAspectRatio() {
            return 16f / 9f;
        }
    }

    public String getHeadline() {
        return "Ad";
    }

    public String getBody() {
        return "A placeholder ad";
    }

    public String getAdvertiser() {
        return "Advertiser";
    }

    public String getCallToAction() {
        return "Open";
    }

    public NativeAd.Image getIcon() {
        return new NativeAd.Image(0xFFEF6C00);
    }

    public List<NativeAd.Image> getImages() {
        return Collections.singletonList(new NativeAd.Image(0xFF2E7D32));
    }

    public Double getStarRating() {
        return null;
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public VideoController getVideoController() {
        return new VideoController();
    }

    public MediaContent getMediaContent() {
        return new MediaContent();
    }

    public void destroy() {
        destroyed = true;
    }

    void onShown() {
        if (!destroyed && adListener != null) {
            adListener.onAdImpression();
        }
    }

    void onClicked() {
        if (!destroyed && adListener != null) {
            adListener.onAdClicked();
            adListener.onAdOpened();
            adListener.onAdLeftApplication();
        }
    }
}
