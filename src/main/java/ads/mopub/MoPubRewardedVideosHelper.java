/*
 * Keeps the static state shared by MoPub rewarded videos: a one-time registration of
 * MoPubRewardedVideoDispatcher as MoPub's listener, and the map from ad unit id to the callback
 * that the dispatcher looks up.
 */
package ads.mopub;

import androidx.annotation.NonNull;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubRewardedVideoManager;

import app.base.TagLogger;

import java.util.HashMap;
import java.util.Map;

public class MoPubRewardedVideosHelper {
    public static final TagLogger logger = TagLogger.getLogger("MoPubRewardedVideosHelper");

    public static volatile boolean initialized = false;

    /**
     * Because the method is synchronized and checks the flag, repeated or concurrent calls
     * register the listener only once.
     */
    public static synchronized void initialize() {
        if(initialized) {
            return;
        }
        MoPubRewardedVideoManager.setVideoListener(new MoPubRewardedVideoDispatcher());
        initialized = true;
    }


    /**
     * Holds one callback per ad unit id; putting another callback for the same id replaces the
     * earlier one.
     */
    public static Map<String, RewardedVideoCallback> callbacks = new HashMap<>();


    public static abstract class RewardedVideoCallback {

        public abstract void onLoadFailed(@NonNull MoPubErrorCode errorCode);

    }
}
