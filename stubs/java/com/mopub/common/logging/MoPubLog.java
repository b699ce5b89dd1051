package com.mopub.common.logging;

import android.util.Log;

import java.util.Arrays;

/** Stand-in for MoPub's MoPubLog: events go to logcat under the tag "MoPub". */
public class MoPubLog {
    private static LogLevel logLevel = LogLevel.INFO;

    public enum LogLevel {
        DEBUG, INFO, NONE
    }

    public interface MPLogEventType {
    }

    public enum SdkLogEvent implements MPLogEventType {
        INIT_FAILED, CUSTOM
    }

    public enum AdLogEvent implements MPLogEventType {
        LOAD_ATTEMPTED, LOAD_SUCCESS, LOAD_FAILED, SHOW_ATTEMPTED, SHOW_SUCCESS, SHOW_FAILED, CLICKED, CUSTOM
    }

    public static void setLogLevel(LogLevel level) {
        logLevel = level;
    }

    /**
     * Any level but NONE logs every event here; MoPub keeps debug events out at INFO.
     */
    public static void log(MPLogEventType event, Object... args) {
        if (logLevel != LogLevel.NONE) {
            Log.d("MoPub", event + " " + Arrays.toString(args));
        }
    }
}
