package com.qq.e.ads.interstitial;

import android.app.Activity;

import com.qq.e.ads.ADActivity;
import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's InterstitialAD: loads the placeholder ad and shows it full screen. */
public class InterstitialAD {
    private final Activity activity;
    private final String posId;
    private InterstitialADListener listener;
    private boolean ready;

    /**
     * appId is dropped here, while GDT sends it with posId to fetch the ad.
     */
    public InterstitialAD(Activity activity, String appId, String posId) {
        this.activity = activity;
        this.posId = posId;
    }

    public void setADListener(InterstitialADListener listener) {
        this.listener = listener;
    }

    public void loadAD() {
        ADActivity.MAIN.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (ADActivity.fills(posId)) {
                    ready = true;
                    listener.onADReceive();
                } else {
                    listener.onNoAD(new AdError(AdError.NO_FILL, "no fill"));
                }
            }
        });
    }

    public void show() {
        if (!ready) {
            return;
        }
        ready = false;
        final InterstitialADListener l = listener;
        ADActivity.show(activity, new ADActivity.Session() {
            @Override
            public boolean isVideo() {
                return false;
            }

            @Override
            public void onShown() {
                if (l != null) {
                    l.onADOpened();
                    l.onADExposure();
                }
            }

            @Override
            public void onClicked() {
                if (l != null) {
                    l.onADClicked();
                    l.onADLeftApplication();
                }
            }

            @Override
            public void onCompleted() {
            }

            @Override
            public void onClosed() {
                if (l != null) {
                    l.onADClosed();
                }
            }
        });
    }

    public void destroy() {
        listener = null;
    }
}
