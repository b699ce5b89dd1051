/*
 * Adapts the Tornerel rewarded video ad to the app's rewarded provider base class. load replaces
 * any earlier ad with a new one wired to a RewardedAdListenerImpl, and show displays the ad only
 * once the SDK reports it ready. destroy tears down the ad and resets the listener, destroyed flag
 * and timeout flag. The listener reaches the ad, unit and callback through this class's public
 * fields and getRewardedVideoAd. show does nothing but log an error until load has created an ad.
 */
package app.ad.tornerel.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

import ads.presenter.ProviderInfo2;
import app.base.TagLogger;

public class RewardedVideoAdProvider extends app.ads.provider.RewardedVideoAdProvider {
    public static final TagLogger logger = TagLogger.getLogger("TornerelRewardedVideoAdProvider");

    public String adUnitId;
    public RewardedVideoAd rewardedVideoAd;
    public RewardedVideoAdListener adListener;

    public RewardedVideoAdProvider(Context context, ProviderInfo2 config, String adUnitId) {
        super(context, config);
        this.adUnitId = adUnitId;
    }

    public static RewardedVideoAd getRewardedVideoAd(RewardedVideoAdProvider provider) {
        return provider.rewardedVideoAd;
    }

    @Override
    public long getTimeoutPeriod() {
        // 30 * 60 * 1000 = 1,800,000 ms, which is thirty minutes.
        return 30 * 60 * 1000L;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean hasLoadedTime() {
        // True only when an ad exists and the SDK says it is ready, so it is false before the
        // first load and while a load is still running.
        return null != rewardedVideoAd && rewardedVideoAd.isReady();
    }


    @MainThread
    @Override
    public void load(Context context) {
        // A non-Activity context is only logged, and loading continues with it.
        if (!(context instanceof Activity)) {
            logger.error(" It's important to use an Activity context instead of an Application context when calling MobileAds.getRewardedVideoAdInstance(). If your ad placement is configured for medation, this context is passed to mediation adapters, and several adapters require an Activity context to load ads.");
        }

        if (null != rewardedVideoAd) {
            // Detaching the listener before destroying the old ad stops it from reporting events
            // to this provider after it has been replaced.
            rewardedVideoAd.setAdListener(null);
            rewardedVideoAd.destroy();
        }
        rewardedVideoAd = new RewardedVideoAd(context);
        rewardedVideoAd.setAdUnitId(adUnitId);
        adListener = new RewardedAdListenerImpl(this);
        rewardedVideoAd.setAdListener(adListener);
        rewardedVideoAd.loadAd();
        // Fires as soon as the request starts. The load result arrives later through
        // RewardedAdListenerImpl.
        callback.onAdEvent();
    }


    @MainThread
    @Override
    public void show(Context context) {
        if (null == rewardedVideoAd) {
            logger.error("mRewardedVideoAd is null");
            return;
        }

        if (!rewardedVideoAd.isReady()) {
            logger.error("RewardedVideoAd not loaded. Failed to show.");
            return;
        }

        // An Activity context is handed to the SDK when there is one, and otherwise the
        // no-argument show is used.
        if (context instanceof Activity) {
            rewardedVideoAd.show((Activity) context);
        } else {
            rewardedVideoAd.show();
        }
    }

    @Override
    public void destroy(Context context) {
        if (null != rewardedVideoAd) {
            rewardedVideoAd.destroy();
        }
        adListener = null;

        // Clearing listener means a later onRewarded is no longer passed on, and requestTimedOut
        // is reset to false.
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @Override
    public void showAd(Context context) {
    }

    @Override
    public void requestAd(Context context) {
    }
}
