package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

/**
 * Stand-in for Google Mobile Ads' RewardedAd. Nothing in the tree loads one (the SDK's adapter base
 * BaseGoogleRewardedVideo has no subclass that calls loadAd), so it is never loaded and a show fails.
 */
public class RewardedAd {
    public RewardedAd(Context context, String adUnitId) {
    }

    public boolean isLoaded() {
        return false;
    }

    public void show(Activity activity, RewardedAdCallback callback) {
        callback.onRewardedAdFailedToShow(0);
    }
}
