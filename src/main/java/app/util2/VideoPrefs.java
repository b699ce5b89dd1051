/*
 * Stores one boolean per video in its own "video" preference store, using the video id itself as
 * the key; unknown ids read as false.
 */
package app.util2;

import android.content.Context;

import app.base.LocalPreferenceStore;

public class VideoPrefs {

    public static final LocalPreferenceStore prefs = new LocalPreferenceStore("video");
    
    public static boolean getVideoFlag(Context context, String videoId) {
        return prefs.getBoolean(context, videoId, false);
    }
    
    public static boolean setVideoFlag(Context context, String videoId, boolean flag) {
        return prefs.putBoolean(context, videoId, flag);
    }
}
