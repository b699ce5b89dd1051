package com.google.android.gms.ads.reward;

import android.content.Context;

import com.google.android.gms.ads.AdActivity;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;

/**
 * Stand-in for Google Mobile Ads' RewardedVideoAd (the old singleton API): loadAd makes the
 * placeholder video ready (or answers no fill); show plays it in AdActivity. Watched to its end it
 * is completed and rewarded; closed before that there is no reward.
 */
public class RewardedVideoAd {
    private RewardedVideoAdListener listener;
    private String adUnitId;
    private boolean loaded;
    private Context context;

    public RewardedVideoAd(Context context) {
        this.context = context;
    }

    /** The context the SDK shows the video from: the one the instance was last asked for with. */
    public void setContext(Context context) {
        this.context = context;
    }

    public void setRewardedVideoAdListener(RewardedVideoAdListener listener) {
        this.listener = listener;
    }

    public RewardedVideoAdListener getRewardedVideoAdListener() {
        return listener;
    }

    public void loadAd(String adUnitId, AdRequest request) {
        load(adUnitId);
    }

    public void loadAd(String adUnitId, PublisherAdRequest request) {
        load(adUnitId);
    }

    private void load(final String id) {
        adUnitId = id;
        loaded = false;
        AdActivity.post(new Runnable() {
            @Override
            public void run() {
                if (listener == null) {
                    return;
                }
                if (MobileAds.fills(id)) {
                    loaded = true;
                    listener.onRewardedVideoAdLoaded();
                } else {
                    listener.onRewardedVideoAdFailedToLoad(AdRequest.ERROR_CODE_NO_FILL);
                }
            }
        });
    }

    public boolean isLoaded() {
        return loaded;
    }

    public void show() {
        if (!loaded || context == null || listener == null) {
            return;
        }
        loaded = false;
        final RewardedVideoAdListener l = listener;
        AdActivity.show(context, new AdActivity.Session() {
            @Override
            public boolean isVideo() {
                return true;
            }

            @Override
            public void onShown() {
                l.onRewardedVideoAdOpened();
                l.onRewardedVideoStarted();
            }

            @Override
            public void onClicked() {
                l.onRewardedVideoAdLeftApplication();
            }

            @Override
            public void onCompleted() {
                l.onRewardedVideoCompleted();
                l.onRewarded(new AdActivity.Reward());
            }

            @Override
            public void onClosed() {
                l.onRewardedVideoAdClosed();
            }
        });
    }

    public void pause(Context context) {
    }

    public void resume(Context context) {
    }

    public void destroy(Context context) {
        listener = null;
        loaded = false;
    }
}
