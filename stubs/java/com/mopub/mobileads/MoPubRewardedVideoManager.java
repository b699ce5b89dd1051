package com.mopub.mobileads;

/** Stand-in for MoPub's MoPubRewardedVideoManager: holds the one rewarded video listener. */
public class MoPubRewardedVideoManager {
    static MoPubRewardedVideoListener videoListener;

    public static void setVideoListener(MoPubRewardedVideoListener listener) {
        videoListener = listener;
    }
}
