/*
 * Wraps the single process-wide Google Mobile Ads rewarded video object, so subclasses only need
 * to send the load request. The constructor sets up the SDK and creates the shared object once.
 * Subclasses register mAdListener and clear mCanLoad when they load. The listener then forwards
 * each SDK event to the framework's ad listener and sets mCanLoad back after a close or a failed
 * load. The ad object and the flag are static, so all instances share them, and destroy detaches
 * only the listener that this instance owns.
 */
package com.tornerel.ads.mediation.rewardedvideo_old;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.lifecycle.LifecycleListener;
import com.tornerel.ads.core.api.ad.lifecycle.SimpleLifecycleListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomRewardedVideo;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

public abstract class BaseGoogleRewardedVideo extends CustomRewardedVideo {
    /**
     * Created on first construction and shared by every instance after that, so isReady, show and
     * the lifecycle callbacks use whichever listener was registered last.
     */
    public static com.google.android.gms.ads.reward.RewardedVideoAd sRewardedVideoAd = null;
    /**
     * True when no load is in progress or open. A subclass clears it before loading, and
     * mAdListener or destroy sets it back.
     */
    public static boolean mCanLoad = true;
    public ILineItem mLineItem;

    public BaseGoogleRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mLineItem = lineItem;
        GoogleAdHelper.init(context, lineItem.getServerExtras());
        // Later instances reuse the first object, which was created from the first instance's
        // context.
        if (sRewardedVideoAd == null) {
            sRewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        }
    }

    @Override
    public void destroy() {
        // Only the instance whose listener is registered frees the slot. Without this check,
        // destroying an idle instance would reset mCanLoad while another instance's load is still
        // running.
        if (sRewardedVideoAd != null
                && sRewardedVideoAd.getRewardedVideoAdListener() == mAdListener) {
            sRewardedVideoAd.setRewardedVideoAdListener(null);
            mCanLoad = true;
        }
    }

    public RewardedVideoAdListener mAdListener = new RewardedVideoAdListener() {
        @Override
        public void onRewarded(RewardItem rewardItem) {
            // A null SDK reward is passed on to onRewarded as a null item and is not dropped.
            RewardedVideoAd.RewardItem item = null;
            if (rewardItem != null) {
                item = new RewardedVideoAd.RewardItem(rewardItem.getType(),
                                                      rewardItem.getAmount());
            }
            getAdListener().onRewarded(item);
        }

        @Override
        public void onRewardedVideoCompleted() {
            getAdListener().onVideoCompleted();
        }

        @Override
        public void onRewardedVideoAdLoaded() {
            getAdListener().onAdLoaded();
        }

        @Override
        public void onRewardedVideoAdOpened() {
            getAdListener().onAdShown();
        }

        @Override
        public void onRewardedVideoStarted() {
            getAdListener().onVideoStarted();
        }

        @Override
        public void onRewardedVideoAdClosed() {
            // Allows loading again once the shown ad closes, so the next loadAd call is accepted.
            mCanLoad = true;
            getAdListener().onAdClosed();
        }

        @Override
        public void onRewardedVideoAdLeftApplication() {
            getAdListener().onAdClicked();
        }

        @Override
        public void onRewardedVideoAdFailedToLoad(int errorCode) {
            // A failed load also frees the slot, and the SDK error code is converted through
            // GoogleAdHelper.getAdError.
            mCanLoad = true;
            getAdListener().onAdFailedToLoad(GoogleAdHelper.getAdError(errorCode));
        }
    };

    @Override
    public LifecycleListener getLifecycleListener() {
        // A new listener is built on each call, and it forwards activity pause and resume to the
        // shared ad object.
        return new SimpleLifecycleListener() {
            @Override
            public void onPause(@NonNull Activity activity) {
                sRewardedVideoAd.pause(activity);
            }

            @Override
            public void onResume(@NonNull Activity activity) {
                sRewardedVideoAd.resume(activity);
            }
        };
    }

    @Override
    public boolean isReady() {
        // Reads the shared object, so the result says whether any instance's load has finished,
        // not only this one's.
        return sRewardedVideoAd.isLoaded();
    }

    @Override
    public void show() {
        sRewardedVideoAd.show();
    }
}
