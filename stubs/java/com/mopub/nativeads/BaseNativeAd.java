package com.mopub.nativeads;

import android.view.View;

/** Stand-in for MoPub's BaseNativeAd: an ad's data, which reports its clicks and impression. */
public abstract class BaseNativeAd {
    interface NativeEventListener {
        void onAdImpressed();

        void onAdClicked();
    }

    /**
     * One listener only; MoPub's BaseNativeAd also keeps impression and click tracker URLs.
     */
    private NativeEventListener nativeEventListener;

    void setNativeEventListener(NativeEventListener listener) {
        nativeEventListener = listener;
    }

    public abstract void prepare(View view);

    public abstract void clear(View view);

    public abstract void destroy();

    protected final void notifyAdImpressed() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdImpressed();
        }
    }

    protected final void notifyAdClicked() {
        if (nativeEventListener != null) {
            nativeEventListener.onAdClicked();
        }
    }
}
