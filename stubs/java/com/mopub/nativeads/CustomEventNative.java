package com.mopub.nativeads;

import android.content.Context;

import java.util.Map;

/** Stand-in for MoPub's CustomEventNative (a native line item run by the app's own code). */
public abstract class CustomEventNative {
    public interface CustomEventNativeListener {
        void onNativeAdLoaded(BaseNativeAd nativeAd);

        void onNativeAdFailed(NativeErrorCode errorCode);
    }

    protected abstract void loadNativeAd(Context context, CustomEventNativeListener listener,
            Map<String, Object> localExtras, Map<String, String> serverExtras);

    protected void onInvalidate() {
    }
}
