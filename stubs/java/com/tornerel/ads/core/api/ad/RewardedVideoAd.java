/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import ad.banner.RewardedVideoAdLoader;
import ad.model.BaseRewardedVideoAd;

/** A rewarded-video ad unit, on the SDK's ad.banner.RewardedVideoAdLoader. */
public class RewardedVideoAd extends BaseAd<RewardedVideoAdLoader> {

    public RewardedVideoAd(Context context) {
        super(new RewardedVideoAdLoader(context));
    }

    public void show() {
        show(null);
    }

    public void show(Activity activity) {
        BaseRewardedVideoAd ad = loader.getAd();
        if (ad != null) ad.innerShow(activity);
    }

    /** The reward of a watched video: its name and amount. */
    public static class RewardItem {
        private final String type;
        private final int amount;

        public RewardItem(String type, int amount) {
            this.type = type;
            this.amount = amount;
        }

        public String getType() { return type; }
        public int getAmount() { return amount; }

        @Override
        public String toString() {
            return "RewardItem{type=" + type + ", amount=" + amount + "}";
        }
    }

    /** Reward data handed in by the app (no longer used by the adapters). */
    public static class RewardInData {
    }
}
