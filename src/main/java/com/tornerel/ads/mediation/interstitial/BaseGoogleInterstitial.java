/*
 * Gives Google interstitial adapters a shared base. The constructor initialises the Google SDK
 * through GoogleAdHelper.init with the line item's server extras. The public mAdListener relays
 * Google AdListener callbacks to the core listener returned by getAdListener().
 */
package com.tornerel.ads.mediation.interstitial;

import android.content.Context;

import com.google.android.gms.ads.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomInterstitial;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

public abstract class BaseGoogleInterstitial extends CustomInterstitial {
    public AdListener mAdListener = new AdListener() {
        @Override
        public void onAdClicked() {
            getAdListener().onAdClicked();
        }

        @Override
        public void onAdClosed() {
            getAdListener().onAdClosed();
        }

        @Override
        public void onAdFailedToLoad(int ec) {
            getAdListener().onAdFailedToLoad(GoogleAdHelper.getAdError(ec));
        }

        @Override
        public void onAdLeftApplication() {
            LogUtil.d(TAG, "onAdLeftApplication");
        }

        @Override
        public void onAdLoaded() {
            getAdListener().onAdLoaded();
        }

        // Google's open event is reported to the core layer as a shown event. Impressions and
        // leaving the application are not forwarded.
        @Override
        public void onAdOpened() {
            getAdListener().onAdShown();
        }

        @Override
        public void onAdImpression() {
        }
    };

    public BaseGoogleInterstitial(Context context, ILineItem lineItem) {
        super(context, lineItem);
        GoogleAdHelper.init(context, lineItem.getServerExtras());
    }

    @Override
    public void destroy() {

    }
}
