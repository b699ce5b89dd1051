package com.google.android.gms.ads.rewarded;

/** Stand-in for Google Mobile Ads' rewarded.RewardItem. */
public interface RewardItem {
    String getType();

    int getAmount();
}
