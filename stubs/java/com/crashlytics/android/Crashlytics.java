package com.crashlytics.android;

import android.util.Log;

/**
 * Stand-in for Crashlytics (a crash-reporting service SDK that is not rebuilt here): reported
 * exceptions are written to logcat; crash() throws as the real one does.
 */
public final class Crashlytics {
    private static final Crashlytics INSTANCE = new Crashlytics();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static void logException(Throwable throwable) {
        Log.w("Crashlytics", "logException", throwable);
    }

    public void crash() {
        throw new RuntimeException("This is a crash");
    }
}
