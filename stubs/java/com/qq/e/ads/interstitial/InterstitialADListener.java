package com.qq.e.ads.interstitial;

import com.qq.e.comm.util.AdError;

/** Stand-in for GDT's InterstitialADListener. */
public interface InterstitialADListener {
    void onADReceive();

    void onNoAD(AdError error);

    void onADOpened();

    void onADExposure();

    void onADClicked();

    void onADLeftApplication();

    void onADClosed();
}
