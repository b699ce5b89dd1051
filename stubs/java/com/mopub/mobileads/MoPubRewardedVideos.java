package com.mopub.mobileads;

import android.app.Activity;

import com.mopub.common.MediationSettings;
import com.mopub.common.MoPubReward;
import com.mopub.common.SdkConfiguration;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for MoPub's MoPubRewardedVideos: loads the placeholder video of an ad unit (or answers
 * no fill, see LineItems) and plays it full screen from the activity it was initialized with.
 * Watched to its end it is completed with a successful reward; closed before that it is not.
 */
public class MoPubRewardedVideos {
    private static Activity activity;
    private static final Set<String> LOADED = new HashSet<>();
    private static final Set<String> LOADING = new HashSet<>();

    public static void initializeRewardedVideo(Activity activity, SdkConfiguration configuration,
            MediationSettings... settings) {
        MoPubRewardedVideos.activity = activity;
    }

    /**
     * Only LineItems' no-fill list decides the answer here, and a custom event registered for the
     * ad unit is not run; MoPub runs custom-event line items for rewarded video too.
     */
    public static void loadRewardedVideo(final String adUnitId, MediationSettings... settings) {
        LOADING.add(adUnitId);
        LineItems.post(new Runnable() {
            @Override
            public void run() {
                LOADING.remove(adUnitId);
                MoPubRewardedVideoListener l = MoPubRewardedVideoManager.videoListener;
                if (LineItems.fills(adUnitId)) {
                    LOADED.add(adUnitId);
                    if (l != null) {
                        l.onRewardedVideoLoadSuccess(adUnitId);
                    }
                } else if (l != null) {
                    l.onRewardedVideoLoadFailure(adUnitId, MoPubErrorCode.NO_FILL);
                }
            }
        });
    }

    public static boolean hasRewardedVideo(String adUnitId) {
        return LOADED.contains(adUnitId);
    }

    public static boolean isLoading(String adUnitId) {
        return LOADING.contains(adUnitId);
    }

    public static void showRewardedVideo(final String adUnitId) {
        if (!LOADED.remove(adUnitId) || activity == null) {
            MoPubRewardedVideoListener l = MoPubRewardedVideoManager.videoListener;
            if (l != null) {
                l.onRewardedVideoPlaybackError(adUnitId, MoPubErrorCode.VIDEO_PLAYBACK_ERROR);
            }
            return;
        }
        MoPubActivity.show(activity, new MoPubActivity.Session() {
            @Override
            public boolean isVideo() {
                return true;
            }

            @Override
            public void onShown() {
                MoPubRewardedVideoListener l = MoPubRewardedVideoManager.videoListener;
                if (l != null) {
                    l.onRewardedVideoStarted(adUnitId);
                }
            }

            @Override
            public void onClicked() {
                MoPubRewardedVideoListener l = MoPubRewardedVideoManager.videoListener;
                if (l != null) {
                    l.onRewardedVideoClicked(adUnitId);
                }
            }

            @Override
            public void onCompleted() {
                MoPubRewardedVideoListener l = MoPubRewardedVideoManager.videoListener;
                if (l != null) {
                    // Every completion here gives a successful reward labelled "reward" with
                    // amount 1, whatever the ad unit; MoPub reports the reward set up for it.
                    l.onRewardedVideoCompleted(Collections.singleton(adUnitId), MoPubReward.success("reward", 1));
                }
            }

            @Override
            public void onClosed() {
                MoPubRewardedVideoListener l = MoPubRewardedVideoManager.videoListener;
                if (l != null) {
                    l.onRewardedVideoClosed(adUnitId);
                }
            }
        });
    }
}
