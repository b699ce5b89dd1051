/*
 * Adapts a GDT InterstitialAD to the core interstitial interface. The ad is created only when the
 * constructor receives an Activity, and its listener callbacks are routed to getAdListener().
 * loadAd sets mIsUserRequested before it requests, and onADExposure uses that flag to decide
 * whether to send a load event before the shown event. Without an Activity, mInterstitialAd stays
 * null and loadAd reports an invalid-request error.
 */
package com.tornerel.ads.mediation.interstitial;

import android.app.Activity;
import android.content.Context;

import com.qq.e.ads.interstitial.InterstitialAD;
import com.qq.e.ads.interstitial.InterstitialADListener;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.base.BaseInterstitial;
import com.tornerel.ads.mediation.helper.GDTHelper;

public class GDT1_0Interstitial extends BaseInterstitial {
    /**
     * This flag is true from loadAd until the next onADExposure. An exposure seen while it is
     * false fires onAdLoaded as well as onAdShown.
     */
    public boolean mIsUserRequested;
    public InterstitialAD mInterstitialAd;
    public InterstitialADListener mADListener;

    public GDT1_0Interstitial(Context context, final ILineItem lineItem, final AdListener AdListener) {
        super(context, lineItem, AdListener);
        if (context instanceof Activity) {
            // Both the app id and the placement id come from the line item's server extras through
            // GDTHelper.
            mInterstitialAd = new InterstitialAD((Activity) context, GDTHelper.getAppId(lineItem.getServerExtras()),
                    GDTHelper.getPosId(lineItem.getServerExtras()));
            mADListener = new InterstitialADListener() {
                @Override
                public void onNoAD(AdError error) {
                    LogUtil.d(TAG, "onNoAD");
                    // GDT errors are converted by GDTHelper.getAdError before they reach the core
                    // listener.
                    getAdListener().onAdFailedToLoad(GDTHelper.getAdError(error));
                }

                @Override
                public void onADReceive() {
                    LogUtil.d(TAG, "onADReceive");
                    getAdListener().onAdLoaded();
                }

                @Override
                public void onADOpened() {
                    LogUtil.d(TAG, "onADOpened");
                }

                @Override
                public void onADExposure() {
                    LogUtil.d(TAG, "onADExposure");
                    // After loadAd, an exposure sends only onAdShown and clears the flag. A second
                    // exposure with no new loadAd sends onAdLoaded and then onAdShown.
                    if (mIsUserRequested) {
                        getAdListener().onAdShown();
                        mIsUserRequested = false;
                    } else {
                        getAdListener().onAdLoaded();
                        getAdListener().onAdShown();
                    }
                }

                @Override
                public void onADClicked() {
                    LogUtil.d(TAG, "onADClicked");
                    getAdListener().onAdClicked();
                }

                @Override
                public void onADLeftApplication() {
                    LogUtil.d(TAG, "onADLeftApplication");
                }

                @Override
                public void onADClosed() {
                    LogUtil.d(TAG, "onADClosed");
                    getAdListener().onAdClosed();
                }
            };
            mInterstitialAd.setADListener(mADListener);
        }
    }

    @Override
    public void destroy() {
        // The ad is only created when the context is an Activity
        if (mInterstitialAd != null) {
            mInterstitialAd.destroy();
        }
    }

    @Override
    public void loadAd() {
        if (mInterstitialAd != null) {
            mIsUserRequested = true;
            mInterstitialAd.loadAD();
        } else {
            // No Activity was given, so there is no ad to load. The failure is reported through
            // the listener straight away instead of being thrown.
            getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INVALID_REQUEST().appendError("Context Is Not Activity"));
        }
    }

    @Override
    public void show(Context context) {
        mInterstitialAd.show();
    }
}
