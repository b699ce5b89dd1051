package com.qq.e.ads;

import android.content.Context;

import java.util.HashSet;
import java.util.Set;

import stubs.ads.PlaceholderAdActivity;

/**
 * Stand-in for Tencent GDT's full-screen ad activity: shows the placeholder ad ("Ad") of an
 * interstitial or a rewarded video (see PlaceholderAdActivity). It also holds the stand-in's shared
 * parts: the main-thread handler, the placeholder view and NO_FILL, the position ids that a test makes
 * answer "no fill".
 */
public class ADActivity extends PlaceholderAdActivity {
    public static final Set<String> NO_FILL = new HashSet<>();

    public ADActivity() {
        super(0xFFC62828, 0xFFC62828);
    }

    public static void show(Context context, Session session) {
        show(context, ADActivity.class, session);
    }

    public static boolean fills(String posId) {
        return posId != null && !NO_FILL.contains(posId);
    }
}
