/*
 * Carries one load failure to the ad's listener as a posted task, calling onAdFailedToLoad with
 * the stored error when it runs.
 */
package com.tornerel.ads.exchange;

public class AdErrorNotifier implements Runnable {
    public final ExchangeRewardedVideoAd ad;
    public final ExchangeAdError error;

    public AdErrorNotifier(ExchangeRewardedVideoAd ad, ExchangeAdError error) {
        this.ad = ad;
        this.error = error;
    }

    @Override
    public void run() {
        ad.listener.onAdFailedToLoad(error);
    }
}
