package com.google.android.gms.ads;

import android.content.Context;

import stubs.ads.PlaceholderAdActivity;

/**
 * Stand-in for Google Mobile Ads' full-screen ad activity (the SDK is not rebuilt here). It shows the
 * placeholder ad of an interstitial or a rewarded video (see PlaceholderAdActivity). It also makes the
 * placeholder views of the other formats, runs their callbacks on the main thread and holds the reward
 * of a rewarded video watched to its end.
 */
public class AdActivity extends PlaceholderAdActivity {

    /** The reward of a completed video (the old rewarded API's). */
    public static class Reward implements com.google.android.gms.ads.reward.RewardItem {
        @Override
        public String getType() {
            return "reward";
        }

        @Override
        public int getAmount() {
            return 1;
        }
    }

    public AdActivity() {
        super(0xFF1565C0, 0xFF6A1B9A);
    }

    public static void show(Context context, Session session) {
        show(context, AdActivity.class, session);
    }

    public static void post(Runnable r) {
        MAIN.post(r);
    }
}
