/*
 * Wraps one Google Mobile Ads rewarded video instance behind the RewardedVideoAdProvider contract.
 * load creates the instance, attaches a RewardedAdListener that turns SDK events into callback
 * calls, and starts the request. show plays the ad only once the SDK reports it loaded. destroy
 * tears the instance down and clears the inherited listener and flags, so load must run again
 * before show can succeed.
 */
package app.admob.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.ads.provider.RewardedVideoAdProvider;

public class RewardedAdController extends RewardedVideoAdProvider {
    public static final TagLogger log = TagLogger.getLogger(TagLogger.decrypt(""));
    public String adUnitId;
    public RewardedVideoAd rewardedVideoAd;
    public RewardedVideoAdListener rewardedAdListener;

    public RewardedAdController(Context context, ProviderInfo2 providerInfo, String adUnitId) {
        super(context, providerInfo);
        this.adUnitId = adUnitId;
    }

    @Override
    @MainThread
    public void load(Context context) {
        if (!(context instanceof Activity)) {
            log.error(" It's important to use an Activity context instead of an Application context when calling MobileAds.getRewardedVideoAdInstance(). If your ad placement is configured for medation, this context is passed to mediation adapters, and several adapters require an Activity context to load ads.");
        }
        // Replaced on every load, so an earlier instance is no longer reachable from this
        // controller, and a fresh RewardedAdListener is attached each time.
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(context);
        rewardedAdListener = new RewardedAdListener(this);
        rewardedVideoAd.setRewardedVideoAdListener(rewardedAdListener);
        AdRequest adRequest = new AdRequest.Builder().build();
        rewardedVideoAd.loadAd(adUnitId, adRequest);
        // loadAd only starts the request and success or failure arrives later through
        // RewardedAdListener, so onAdEvent fires before that outcome is known.
        callback.onAdEvent();
    }

    @Override
    @MainThread
    public void show(Context context) {
        if (rewardedVideoAd == null) {
            log.error("mRewardedVideoAd is null");
            return;
        }

        // When the ad is not ready yet, nothing is shown and no callback fires; the failure
        // appears only in the log.
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
            callback.onAdShown();
        } else {
            log.error("RewardedVideoAd not loaded. Failed to show.");
        }
    }

    @Override
    public void requestAd(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.pause(context);
        }
    }

    @Override
    public void showAd(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.resume(context);
        }
    }

    @Override
    public void destroy(Context context) {
        if (rewardedVideoAd != null) {
            rewardedVideoAd.destroy(context);
        }
        // With listener cleared, a reward arriving after destroy reaches no presenter, because
        // RewardedAdListener.onRewarded checks it for null.
        rewardedAdListener = null;
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @Override
    public boolean hasLoadedTime() {
        // False before the first load, after a failed load, and while a load is still in progress.
        return rewardedVideoAd != null && rewardedVideoAd.isLoaded();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public long getTimeoutPeriod() {
        // 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
        return 30 * 60 * 1000L;
    }
}
