/*
 * Carries one reward to the ad's listener as a task posted on the main handler, calling onRewarded
 * with the stored item when it runs.
 */
package com.tornerel.ads.exchange;

public class RewardItemNotifier implements Runnable {
    public final ExchangeRewardedVideoAd ad;
    public final ExchangeRewardedVideoAd.RewardItem item;

    public RewardItemNotifier(ExchangeRewardedVideoAd ad, ExchangeRewardedVideoAd.RewardItem item) {
        this.ad = ad;
        this.item = item;
    }

    @Override
    public void run() {
        ad.listener.onRewarded(item);
    }
}
