package com.mopub.mobileads;

import android.content.Context;

import stubs.ads.PlaceholderAdActivity;

/**
 * Stand-in for MoPub's full-screen ad activity: shows the placeholder ad ("Ad") of an interstitial or
 * a rewarded video (see PlaceholderAdActivity).
 */
public class MoPubActivity extends PlaceholderAdActivity {

    public MoPubActivity() {
        super(0xFF00838F, 0xFF4527A0);
    }

    static void show(Context context, Session session) {
        show(context, MoPubActivity.class, session);
    }
}
