package com.google.android.gms.ads;

import android.content.Context;

import com.google.android.gms.ads.reward.RewardedVideoAd;

import java.util.HashSet;
import java.util.Set;

/**
 * Stand-in for Google Mobile Ads' MobileAds. NO_FILL_AD_UNITS lets a test make ad units answer
 * "no fill" (error code 3) instead of loading the placeholder ad.
 */
public class MobileAds {
    public static final Set<String> NO_FILL_AD_UNITS = new HashSet<>();
    private static RewardedVideoAd rewardedVideoAd;
    private static float appVolume = 1f;

    public static void initialize(Context context, String applicationCode, Object settings) {
    }

    public static void setAppVolume(float volume) {
        appVolume = volume;
    }

    public static synchronized RewardedVideoAd getRewardedVideoAdInstance(Context context) {
        if (rewardedVideoAd == null) {
            rewardedVideoAd = new RewardedVideoAd(context);
        }
        rewardedVideoAd.setContext(context);
        return rewardedVideoAd;
    }

    public static boolean fills(String adUnitId) {
        return adUnitId != null && !NO_FILL_AD_UNITS.contains(adUnitId);
    }
}
