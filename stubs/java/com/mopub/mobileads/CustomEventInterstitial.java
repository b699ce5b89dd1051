package com.mopub.mobileads;

import android.content.Context;

import java.util.Map;

/** Stand-in for MoPub's CustomEventInterstitial (an interstitial line item run by the app's own code). */
public abstract class CustomEventInterstitial {
    /**
     * Lacks the onLeaveApplication callback that MoPub's listener has, so an event here cannot
     * report leaving the app.
     */
    public interface CustomEventInterstitialListener {
        void onInterstitialLoaded();

        void onInterstitialFailed(MoPubErrorCode errorCode);

        void onInterstitialShown();

        void onInterstitialClicked();

        void onInterstitialImpression();

        void onInterstitialDismissed();
    }

    protected abstract void loadInterstitial(Context context, CustomEventInterstitialListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected abstract void showInterstitial();

    protected abstract void onInvalidate();
}
