package com.google.android.gms.ads.rewarded;

import android.app.Activity;
import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Stand-in for Google Mobile Ads' RewardedAd: loadAd makes the placeholder video ready (or answers no
 * fill); show plays it in AdActivity and rewards the user once it has played to its end.
 */
public class RewardedAd {
    private final String adUnitId;
    private boolean loaded;

    public RewardedAd(Context context, String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void loadAd(AdRequest request, RewardedAdLoadCallback callback) {
        load(callback);
    }

    public void loadAd(PublisherAdRequest request, RewardedAdLoadCallback callback) {
        load(callback);
    }

    private void load(final RewardedAdLoadCallback callback) {
        AdActivity.post(new Runnable() {
            @Override
            public void run() {
                if (MobileAds.fills(adUnitId)) {
                    loaded = true;
                    callback.onRewardedAdLoaded();
                } else {
                    callback.onRewardedAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show(Activity activity, final RewardedAdCallback callback) {
        if (!loaded) {
            callback.onRewardedAdFailedToShow(0);
            return;
        }
        loaded = false;
        AdActivity.show(activity, new AdActivity.Session() {
            @Override
            public boolean isVideo() {
                return true;
            }

            @Override
            public void onShown() {
                callback.onRewardedAdOpened();
            }

            @Override
            public void onClicked() {
            }

            @Override
            public void onCompleted() {
                callback.onUserEarnedReward(new AdActivity.Reward());
            }

            @Override
            public void onClosed() {
                callback.onRewardedAdClosed();
            }
        });
    }
}
