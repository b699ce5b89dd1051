/*
 * Static wrapper around a FirebaseRemoteConfig instance. Until remoteConfig is set and ready is
 * true, each getter logs and returns null or 0. Before each lookup, resolveTestKey may prefix the
 * key with "test_" when testMode is on and the key is in the lazily loaded testKeys set.
 * fetchAndActivate starts an asynchronous fetch, and its completion listener calls onFrcRefreshed,
 * which clears testKeys and notifies refreshListener only when the config version has changed.
 */
package app.remote.config;

import android.annotation.SuppressLint;

import app.base.TagLogger;
import app.log.LogHelper;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import java.util.HashSet;

import org.json.JSONArray;
import org.json.JSONException;

public class FrcConfigHelper {

    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    @SuppressLint("StaticFieldLeak")
    public static FirebaseRemoteConfig remoteConfig;
    public static volatile boolean ready = false;
    public static FrcRefreshListener refreshListener;
    public static boolean debugEnabled;
    /**
     * Version recorded at the last notified refresh. A value of 0 means none has been recorded
     * yet, which makes the first refresh always notify.
     */
    public static volatile long lastVersion = 0L;
    public static boolean testMode;
    /**
     * Keys that have test_ variants. Null means the set is not loaded yet; onFrcRefreshed resets
     * it to null so that the next lookup reloads it.
     */
    public static HashSet<String> testKeys;

    public static JSONArray getJsonArray(String key) {
        if (!isReady()) {
            LogHelper.logNotReady("Frc is not ready. Key:", key, LOG);
            return null;
        }
        key = resolveTestKey(key);
        String content = remoteConfig.getString(key);
        JSONArray jsonArray = null;
        try {
            // Content that is not a JSON array makes the constructor throw; the error is logged
            // and null is returned, so callers must handle null.
            jsonArray = new JSONArray(content);
        } catch (JSONException error) {
            LOG.errorWithStack(error);
        }
        return jsonArray;
    }

    public static long getLong(String key) {
        if (!isReady()) {
            LogHelper.logNotReady("Frc is not ready. Key:", key, LOG);
            // Returns 0 when not ready, so callers cannot tell "not ready" apart from a stored 0.
            return 0L;
        }
        key = resolveTestKey(key);
        long value = FrcConfigHelper.remoteConfig.getLong(key);
        return value;
    }

    public static String resolveTestKey(String str) {
        if (testMode) {
            if (testKeys == null) {
                // The set is created before it is loaded, so the getJsonArray calls below see a
                // non-null set in their own resolveTestKey call and do not recurse. If both
                // lookups return null, the set stays empty until the next refresh.
                testKeys = new HashSet<>();
                JSONArray configJsonArray = getJsonArray("com_TestKeys");
                if (configJsonArray == null) {
                    configJsonArray = getJsonArray("");
                }
                if (configJsonArray != null) {
                    for (int j = 0; j < configJsonArray.length(); j++) {
                        testKeys.add(configJsonArray.optString(j));
                    }
                }
            }
            if (testKeys != null && testKeys.contains(str)) {
                // For example, with testMode on and "splash_ads" listed, the lookup uses
                // "test_splash_ads".
                str = LogHelper.concat("test_", str);
            }
        }
        return str;
    }

    public static String getString(String key) {
        if (!isReady()) {
            LogHelper.logNotReady("Frc is not ready. Key:", key, LOG);
            return null;
        }
        key = resolveTestKey(key);
        // Unlike getJsonArray, the value is trimmed of surrounding whitespace.
        return remoteConfig.getString(key).trim();
    }

    public static void onFrcRefreshed() {
        // Locks on the class so that concurrent completions update testKeys and lastVersion one at
        // a time.
        synchronized (FrcConfigHelper.class) {
            LOG.info("==> onFrcRefreshed");
            testKeys = null;
            long configVersion = getLong("");
            // For example, lastVersion 5 with a new version of 5 skips the notification, while a
            // new version of 6 records 6 and notifies.
            if (lastVersion <= 0L || lastVersion != configVersion) {
                lastVersion = configVersion;
                if (refreshListener != null) {
                    // The listener is cast to FrcFetchCallback, so any other FrcRefreshListener
                    // implementation throws ClassCastException here.
                    FrcRefreshListener frcRefreshListener = refreshListener;
                    ((FrcFetchCallback) frcRefreshListener).refreshFrc();
                }
            }
        }
    }

    public static void fetchAndActivate() {
        // remoteConfig is dereferenced without a check, so it must be set before this runs;
        // RefreshTimerTask calls it directly.
        Task<Boolean> task = remoteConfig.fetchAndActivate();
        FrcFetchCompleteListener listener = new FrcFetchCompleteListener();
        // Completion is delivered on the main thread, so onFrcRefreshed and the refresh listener
        // run there.
        task.addOnCompleteListener(TaskExecutors.MAIN_THREAD, listener);
    }

    public static long getConfigVersion() {
        // Reads the version, and reads it a second time only if the first result is 0 or negative;
        // getLong itself yields 0 when not ready.
        long configVersion = getLong("");
        if (configVersion <= 0) {
            configVersion = getLong("");
        }
        return configVersion;
    }

    public static boolean isReady() {
        return remoteConfig != null && ready;
    }

    public interface FrcRefreshListener {

    }
}
