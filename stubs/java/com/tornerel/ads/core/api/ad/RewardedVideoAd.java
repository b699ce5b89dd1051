/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.banner.RewardedVideoAdLoader;
import ad.model.BaseRewardedVideoAd;

/** A rewarded-video ad unit, on the SDK's ad.banner.RewardedVideoAdLoader. */
public class RewardedVideoAd {
    public final RewardedVideoAdLoader loader;

    public RewardedVideoAd(Context context) {
        loader = new RewardedVideoAdLoader(context);
    }

    public void setAdUnitId(String adUnitId) { loader.setAdUnitId(adUnitId); }
    public void setAdListener(RewardedVideoAdListener listener) { loader.setAdListener(listener); }
    public void loadAd() { loader.loadAd(); }
    public boolean isReady() { return loader.isReady(); }
    public ILineItem getReadyLineItem() { return loader.getLineItem(); }
    public void destroy() { loader.destroy(); }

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
