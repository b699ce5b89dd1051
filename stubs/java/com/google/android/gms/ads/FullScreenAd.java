/*
 * Loads are posted to the main thread and set loaded only on fill. show clears it, so each load
 * allows one show. The session passes the placeholder's shown, clicked and closed events to the
 * AdListener.
 */
package com.google.android.gms.ads;

import android.content.Context;

/**
 * Stand-in for the shared part of Google Mobile Ads' interstitial: loadAd makes the placeholder ad
 * ready (or answers no fill), show opens it in AdActivity and reports opened, clicked and closed.
 */
public class FullScreenAd {
    private final Context context;
    private String adUnitId;
    private AdListener adListener;
    private boolean loaded;

    public FullScreenAd(Context context) {
        this.context = context;
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void setAdListener(AdListener listener) {
        this.adListener = listener;
    }

    public boolean isLoaded() {
        return loaded;
    }

    protected void load() {
        AdActivity.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.fills(adUnitId)) {
                    loaded = true;
                    if (adListener != null) {
                        adListener.onAdLoaded();
                    }
                } else if (adListener != null) {
                    adListener.onAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public void show() {
        if (!loaded) {
            return;
        }
        loaded = false;
        AdActivity.show(context, new AdActivity.Session() {
            @Override
            public boolean isVideo() {
                return false;
            }

            @Override
            public void onShown() {
                if (adListener != null) {
                    adListener.onAdOpened();
                    adListener.onAdImpression();
                }
            }

            @Override
            public void onClicked() {
                if (adListener != null) {
                    adListener.onAdClicked();
                    adListener.onAdLeftApplication();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (adListener != null) {
                    adListener.onAdClosed();
                }
            }
        });
    }
}
