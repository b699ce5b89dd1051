/*
 * Loads and shows MoPub rewarded video for one ad unit through the static MoPubRewardedVideos API
 * and a callback map in MoPubRewardedVideosHelper, keyed by ad unit id and shared by all
 * providers. load needs an Activity, puts this provider's listener in the map and starts the SDK
 * load; destroy removes the map entry only when it still belongs to this provider. Readiness is
 * read from the SDK rather than from local state.
 */
package ad.mopub.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;

import com.mopub.common.MoPub;
import com.mopub.common.SdkConfiguration;
import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideos;

import app.base.TagLogger;
import ads.mopub.MoPubRewardedVideosHelper;
import ads.presenter.ProviderInfo2;
import app.ads.provider.RewardedVideoAdProvider;

public class MopubRewardedVideoAdProvider extends RewardedVideoAdProvider {
    public static final TagLogger LOG = TagLogger.getLogger("MopubRewardedVideoAdProvider");
    public MoPubRewardedVideosHelper.RewardedVideoCallback rewardedVideoListener;
    /**
     * Reset to false on each successful-context load.
     */
    public boolean rewardedVideoLoaded;
    public String adUnitId;
    public SdkConfiguration sdkConfiguration;

    public MopubRewardedVideoAdProvider(Context context, ProviderInfo2 db, String id, SdkConfiguration sdkConfiguration) {
        super(context, db);
        this.adUnitId = id;
        this.sdkConfiguration = sdkConfiguration;
    }

    @Override
    public long getTimeoutPeriod() {
        return 60_000;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void requestAd(Context context) {
        if (context instanceof Activity) {
            MoPub.onPause((Activity) context);
        }
    }

    @MainThread
    @Override
    public void load(Context context) {
        if (context instanceof Activity) {
            MoPubRewardedVideos.initializeRewardedVideo((Activity) context, sdkConfiguration);
            MoPubRewardedVideosHelper.initialize();

            rewardedVideoListener = new MopubRewardedVideoListener(this);

            String adUnitId = this.adUnitId;

            MoPubRewardedVideosHelper.RewardedVideoCallback rewardedVideoCallback = rewardedVideoListener;

            // Add the newly-created callback to our map.
            MoPubRewardedVideosHelper.RewardedVideoCallback previousCallback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);

            if (previousCallback != null) {
                MoPubRewardedVideosHelper.logger.info("Already exist ad Unit id in listener. Because Mopub can only request on ad unit id once." +
                        " Previous request is cancelled. If it is loaded, previous video is consumed.");

                if (MoPubRewardedVideos.isLoading(adUnitId)) {
                    previousCallback.onLoadFailed(MoPubErrorCode.CANCELLED);
                }

                MoPubRewardedVideosHelper.callbacks.remove(adUnitId);
            }

            // The callback goes in the map before loadRewardedVideo so that results from the load
            // reach this provider.
            MoPubRewardedVideosHelper.callbacks.put(adUnitId, rewardedVideoCallback);

            MoPubRewardedVideos.loadRewardedVideo(this.adUnitId);
            callback.onAdEvent();

            rewardedVideoLoaded = false;
        } else {
            // Without an Activity the SDK is neither initialized nor asked to load; only a failure
            // is reported.
            LOG.error("Current context is not Activity. " + adUnit);
            callback.onAdFailed("Current context is not Activity.");
        }
    }

    @Override
    public boolean hasLoadedTime() {
        // True only when the SDK holds a ready video for this ad unit.
        return MoPubRewardedVideos.hasRewardedVideo(adUnitId);
    }

    @Override
    public void destroy(Context context) {
        //Only remove equal callback.
        String adUnitId = this.adUnitId;
        MoPubRewardedVideosHelper.RewardedVideoCallback rewardedVideoCallback = rewardedVideoListener;

        MoPubRewardedVideosHelper.RewardedVideoCallback previousCallback = MoPubRewardedVideosHelper.callbacks.get(adUnitId);

        // Identity comparison keeps a newer provider's callback for the same ad unit in place when
        // an older provider is destroyed.
        if (previousCallback == rewardedVideoCallback) {
            MoPubRewardedVideosHelper.callbacks.remove(adUnitId);
        }

        rewardedVideoListener = null;
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @MainThread
    @Override
    public void show(Context context) {
        MoPubRewardedVideos.showRewardedVideo(adUnitId);

        // Reported right after asking the SDK to show, whether or not a video was available.
        callback.onAdShown();
    }

    @Override
    public void showAd(Context context) {
        if (context instanceof Activity) {
            MoPub.onResume((Activity) context);
        }
    }
}
