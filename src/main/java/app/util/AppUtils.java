/*
 * Static helpers for an Android app, with no shared state between calls. The file helpers build
 * paths under the directory from getFilesDirPath, write and read text, and store crash lines and
 * request dumps there. The interstitial ad helpers first resolve a placement to a presenter name,
 * then check the license, AdManager, AdShowPolicy and InterstitialAdController in a fixed order
 * before loading or showing. Other helpers parse HTTP header values and dates, probe images with
 * Glide header parsers on a rewindable stream, describe network state, format thread and exception
 * stacks, and blend colours in linear light.
 */
package app.util;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.ImageHeaderParser;
import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;
import com.bumptech.glide.load.resource.bitmap.RecyclableBufferedInputStream;

import d.p.analytics.AnalyticsManager;
import ad.mediation.controller.AdManager;
import ad.mediation.controller.AdShowPolicy;
import ad.mediation.controller.InterstitialAdController;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.BasePresenter;
import ad.presenter.mix.InterstitialPresenter;
import ads.presenter.AdPresenterEntity;
import app.billing.LicenseManager;
import ads.reward.InterstitialAdConfig;
import app.log.LogHelper;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AppUtils {
    /**
     * Only builds the File; the directory is not created here.
     */
    public static File getCrashLogJavaDir(@NonNull Context context) {
        return new File(AppUtils.getFilesDirPath(context), "CrashLogJava");
    }

    /**
     * Points at the same file that appendCrashHistory writes to.
     */
    public static File getCrashHistoryFile(@NonNull Context context) {
        return new File(AppUtils.getFilesDirPath(context), "crash_history");
    }

    /**
     * Appends one line in the form "<millis> <type> <message>", with null arguments written as the
     * text "null". An IOException is printed and swallowed, so a failed write never reaches the
     * caller.
     */
    public static void appendCrashHistory(Context context, String type, String message) {
        try {
            writeStringToFile(new File(AppUtils.getFilesDirPath(context), "crash_history"), System.currentTimeMillis() + " " + (type == null ? "null" : type) + " " + (message == null ? "null" : message) + "\n", true);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Empty content returns at once, so no file or parent directory is created for it. The parent
     * directories are created before opening, and the bytes use the platform default charset. With
     * append false, any existing content is replaced.
     */
    public static void writeStringToFile(@NonNull File file, @NonNull String content, boolean append) throws IOException {
        if (TextUtils.isEmpty(content)) {
            return;
        }

        // The mkdirs result is ignored; if the directory still can't be made, the FileOutputStream
        // constructor throws the IOException instead.
        file.getParentFile().mkdirs();
        FileOutputStream stream = null;
        try {
            stream = new FileOutputStream(file, append);
            stream.write(content.getBytes());
            stream.flush();
        } finally {
            // Closing happens even when write or flush throws, and a failure while closing is
            // ignored so that it does not hide the original exception.
            if (stream != null) {
                try {
                    stream.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    /**
     * Writes a JSON object with the keys url, body, dump_file (always empty) and encrypt into
     * dir/fileName, replacing any earlier content. The absolute path is returned even when writing
     * failed, because both exceptions are only printed.
     */
    public static String saveRequestJson(File dir, String fileName, String url, JSONObject body, boolean encrypt) {
        if (!dir.exists()) {
            dir.mkdirs();
        }

        File file = new File(dir, fileName);
        JSONObject json = new JSONObject();
        try {
            json.put("url", url);
            json.put("body", body);
            json.put("dump_file", "");
            json.put("encrypt", encrypt);
            writeStringToFile(file, json.toString(), false);
        } catch (JSONException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return file.getAbsolutePath();
    }

    public static boolean isVideoUri(Uri uri) {
        // Matches any whole path segment equal to "video", so "/external/video/media/5" matches
        // but "/videos/5" does not.
        return uri.getPathSegments().contains("video");
    }

    /**
     * The lookup key "Content-Type" and the parameter name "charset" are compared
     * case-sensitively, and headers must not be null. For example, "text/html; charset=utf-8"
     * splits into "text/html" and " charset=utf-8", the second trims to the pair charset/utf-8,
     * and "utf-8" is returned.
     */
    public static String getCharsetFromHeaders(Map<String, String> headers, String defaultValue) {
        String contentType = headers.get("Content-Type");
        if (contentType != null) {
            String[] params = contentType.split(";", 0);
            // Index 0 is the media type itself, so the scan for parameters starts at 1.
            for (int i = 1; i < params.length; i++) {
                String[] pair = params[i].trim().split("=", 0);
                // Parameters without exactly one "=" are skipped rather than treated as errors.
                if (pair.length == 2) {
                    if (pair[0].equals("charset")) {
                        return pair[1];
                    }
                }
            }
        }

        return defaultValue;
    }

    /**
     * Asks each parser in list order and returns the first result other than -1; a null stream, or
     * no parser giving an answer, yields -1.
     */
    public static int getImageOrientation(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (stream == null) {
            return -1;
        }

        // A stream without mark support is wrapped in Glide's buffered stream so it can be rewound
        // between parsers.
        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
        }

        // Marks 5 * 1024 * 1024 = 5242880 bytes, so each parser can read that much before reset()
        // returns the stream to the start.
        stream.mark(5 * 1024 * 1024);
        int size = parsers.size();
        int result = -1;
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            try {
                result = parser.getOrientation(stream, byteArrayPool);
            } finally {
                // Resetting in finally leaves the stream back at the mark even if a parser throws;
                // the exception still reaches the caller.
                stream.reset();
            }

            if (result != -1) {
                break;
            }
        }

        return result;
    }

    /**
     * Returns a JSON object with thread_all_count (every live thread, before filtering) and
     * thread_stacks. It returns null if the stack map is null or if anything throws along the way.
     */
    @Nullable
    public static JSONObject dumpThreadStacks(String filterKey) {
        try {
            Map<Thread, StackTraceElement[]> thread = Thread.getAllStackTraces();
            JSONObject errorJson = new JSONObject();
            if (thread == null) {
                return null;
            }

            errorJson.put("thread_all_count", thread.size());
            JSONArray stackArray = new JSONArray();
            Iterator<Map.Entry<Thread, StackTraceElement[]>> threadIte = thread.entrySet().iterator();
            while (true) {
                if (!threadIte.hasNext()) {
                    break;
                }

                JSONObject errorThreadJson = new JSONObject();
                Map.Entry<Thread, StackTraceElement[]> entry = threadIte.next();
                Thread threadItem = entry.getKey();
                String threadName = threadItem.getName();
                // Skip threads listed by name or by name prefix
                Set<String> ignoredNames = Collections.<String>emptySet();
                boolean ignored = ignoredNames.contains(threadName);
                if (!ignored) {
                    for (String prefix : ignoredNames) {
                        if (!TextUtils.isEmpty(threadName) && threadName.startsWith(prefix)) {
                            ignored = true;
                            break;
                        }
                    }
                }
                if (ignored) {
                    continue;
                }
                // A non-null filterKey drops every thread whose name equals it, starts with it or
                // ends with it; for example, filterKey "main" drops "main" and "worker-main".
                if (filterKey != null && (filterKey.equals(threadName) || threadName.startsWith(filterKey) || threadName.endsWith(filterKey))) {
                    continue;
                }
                // The thread id is added in parentheses, because names alone can repeat, as in
                // "pool-1(42)".
                errorThreadJson.put("thread_name", threadItem.getName() + "(" + threadItem.getId() + ")");
                StackTraceElement[] value = entry.getValue();
                boolean flag = false;
                if (value != null) {
                    JSONArray threadStack = new JSONArray();
                    for (StackTraceElement element : value) {
                        // Each frame is written as class.method(line), without the file name; the
                        // line number may be negative when it is not known.
                        threadStack.put(element.getClassName() + "." + element.getMethodName() + "(" + element.getLineNumber() + ")");
                    }

                    errorThreadJson.put("thread_stack", threadStack);
                    // A thread whose stack array is present but empty is left out, while one with
                    // a null array is kept without a thread_stack key.
                    if (threadStack.length() > 0) {
                        flag = true;
                    }
                } else {
                    flag = true;
                }

                if (flag) {
                    stackArray.put(errorThreadJson);
                }
            }

            errorJson.put("thread_stacks", stackArray);
            return errorJson;
        } catch (Throwable e) {
            return null;
        }
    }

    /**
     * Lines are joined with no separator, because readLine strips line endings; a file with "a"
     * and "b" on two lines gives "ab". A null or empty path returns null, and a missing file
     * throws from FileReader.
     */
    public static String readFileAsString(String path) throws IOException {
        String result = null;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            StringBuilder sb = new StringBuilder();
            BufferedReader reader = null;
            try {
                reader = new BufferedReader(new FileReader(file));
                String line;
                while ((line = reader.readLine()) != null) {
                    sb.append(line);
                }
            } finally {
                if (reader != null) {
                    try {
                        reader.close();
                    } catch (Throwable ignored) {
                    }
                }
            }
            result = sb.toString();
        }
        return result;
    }

    /**
     * Does nothing for a pro license. Otherwise it stops with a log entry if AdManager is not
     * initialised, the network is unavailable, the resolved presenter is disabled, or
     * AdShowPolicy.shouldLoad refuses. Only after those checks does it find out whether a load is
     * already running.
     */
    public static void loadInterstitialAd(Context appContext, String placement) {
        if (!LicenseManager.getInstance(appContext).isLicensedPro()) {
            AdManager manager = AdManager.getInstance();
            String adPresenterStr = resolveAdPresenterName(placement);
            if (!manager.inited) {
                LogHelper.logInfo("Is not inited, cancel loadInterstitialAd: ", adPresenterStr, AdManager.LOG);
            } else if (AdManager.isNetworkUnavailable(appContext)) {
                AdManager.LOG.info("Network is not available, cancel preload");
            } else if (!manager.isPresenterEnabled(adPresenterStr)) {
                LogHelper.logInfo("Not enabled. Cancel loadInterstitialAd. AdPresenterStr:", adPresenterStr, AdManager.LOG);
            } else {
                AdPresenterEntity presenterEntity = new AdPresenterEntity(adPresenterStr, AdFormat.Interstitial);
                if (!AdShowPolicy.shouldLoad(presenterEntity)) {
                    AdManager.LOG.debug(presenterEntity.toString() + " should not show ads");
                } else {
                    // Works out whether a load is running by reading mIsAdLoading from the
                    // presenter stored under this display name in the controller's
                    // interstitialPresenters map; a missing presenter counts as not loading.
                    AdManager loadingManager = AdManager.getInstance();
                    String presenterName = presenterEntity.displayName;
                    boolean loading;
                    if (!loadingManager.inited) {
                        AdManager.LOG.info("Is not inited, return false for isInterstitialAdLoading");
                        loading = false;
                    } else if (!loadingManager.isPresenterEnabled(presenterName)) {
                        LogHelper.logDebug("Not enabled. Return false for isInterstitialAdLoading. AdPresenter: ", presenterName, AdManager.LOG);
                        loading = false;
                    } else {
                        AdPresenterEntity loadingEntity = new AdPresenterEntity(presenterName, AdFormat.Interstitial);
                        BasePresenter presenter = (InterstitialPresenter) InterstitialAdController.getInstance(appContext).interstitialPresenters.get(loadingEntity.displayName);
                        if (presenter != null) {
                            loading = presenter.mIsAdLoading;
                        } else {
                            loading = false;
                        }
                    }

                    if (loading) {
                        AdManager.LOG.debug(presenterEntity.toString() + " is already loading.");
                    } else {
                        // An ad that is ready and for which hasLoadedAd returns false is kept, and
                        // no new load starts. When hasLoadedAd returns true, an analytics event is
                        // sent and a new load follows.
                        if (InterstitialAdController.getInstance(appContext).isAdReady(presenterEntity)) {
                            if (!InterstitialAdController.getInstance(appContext).hasLoadedAd(presenterEntity)) {
                                AdManager.LOG.debug(presenterEntity.toString() + " is already loaded and not time out. Don't load again.");
                                return;
                            }
                            AnalyticsManager.getInstance().sendEvent("ad_timeout_Interstitial", null);
                            AdManager.LOG.debug(presenterEntity.toString() + " is already loaded but timeout. Load new ads again");
                        }
                        InterstitialAdController.getInstance(appContext).loadAd(presenterEntity);
                    }
                }
            }
        }
    }

    /**
     * Runs the checks in this order: license, initialised, presenter enabled,
     * AdShowPolicy.shouldShow, isAdReady, hasLoadedAd. The first check that fails returns false.
     */
    public static boolean canShowInterstitialAd(Context appContext, String placement) {
        if (LicenseManager.getInstance(appContext).isLicensedPro()) {
            return false;
        }

        AdManager manager = AdManager.getInstance();
        String presenterName = resolveAdPresenterName(placement);
        if (!manager.inited) {
            LogHelper.logInfo("Is not inited, cancel showInterstitialAd: ", presenterName, AdManager.LOG);
            return false;
        }
        if (!manager.isPresenterEnabled(presenterName)) {
            LogHelper.logDebug("Not enabled. Cancel showInterstitialAd. AdPresenter: ", presenterName, AdManager.LOG);
            return false;
        }
        AdPresenterEntity presenter = new AdPresenterEntity(presenterName, AdFormat.Interstitial);
        if (!AdShowPolicy.shouldShow(presenter)) {
            LogHelper.logDebug("Should not show by AdLoadShowPolicyHelper. AdPresenter: ", presenter, AdManager.LOG);
            return false;
        }
        if (!InterstitialAdController.getInstance(appContext).isAdReady(presenter)) {
            AdManager.LOG.warn("Not loaded. Cancel to show.  AdPresenter Entity: " + presenter);
            return false;
        }
        // hasLoadedAd returning true blocks showing here, the same condition that triggers a
        // reload in loadInterstitialAd.
        if (InterstitialAdController.getInstance(appContext).hasLoadedAd(presenter)) {
            LogHelper.logDebug("Already timeout. Cancel to show. AdPresenter: ", presenter, AdManager.LOG);
            return false;
        }

        // The last step calls showAd itself, so a true result means the controller's show call
        // reported success, not only that the ad could be shown.
        return InterstitialAdController.getInstance(appContext).showAd(presenter);
    }

    /**
     * Unlike canShowInterstitialAd, this skips the license and AdShowPolicy checks and never shows
     * anything. It is true only when the ad is ready and hasLoadedAd returns false.
     */
    public static boolean isInterstitialAdLoaded(Context appContext, String placement) {
        AdManager manager = AdManager.getInstance();
        String presenterStr = resolveAdPresenterName(placement);
        if (!manager.inited) {
            AdManager.LOG.info("Is not inited, return false for isInterstitialAdLoaded");
            return false;
        }
        if (!manager.isPresenterEnabled(presenterStr)) {
            LogHelper.logDebug("Not enabled. Return false for isInterstitialAdLoaded. AdPresenter: ", presenterStr, AdManager.LOG);
            return false;
        }
        AdPresenterEntity presenter = new AdPresenterEntity(presenterStr, AdFormat.Interstitial);
        if (!InterstitialAdController.getInstance(appContext).isAdReady(presenter)) {
            LogHelper.logDebug("Not loaded. AdPresenter: ", presenter, AdManager.LOG);
            return false;
        }
        if (InterstitialAdController.getInstance(appContext).hasLoadedAd(presenter)) {
            AdManager.LOG.debug("Loaded but already timeout. Return false for isInterstitialAdLoaded");
            return false;
        }

        return true;
    }

    /**
     * All three ad helpers pass their placement through here first, so they address the same
     * presenter. The name is replaced by the literal "I_MVP" only when the original name is
     * enabled and InterstitialAdConfig allows it for that name.
     */
    public static String resolveAdPresenterName(String name) {
        return AdManager.getInstance().isPresenterEnabled(name) && InterstitialAdConfig.isMvpInterstitialAdEnabled(name) ? "I_MVP" : name;
    }

    /**
     * Builds five prefixes starting at "1.<version>" and matches the java.version property by
     * prefix. For example, version 6 gives "1.6" to "1.10", so "1.8.0_202" matches. A missing
     * property returns false.
     */
    public static boolean isJavaVersionInRange(int version) {
        List<String> versions = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            versions.add(LogHelper.newBuilder("1.").append(version + i).toString());
        }

        String javaVersion = System.getProperty("java.version");
        if (javaVersion == null) {
            return false;
        }

        for (String curVersion : versions) {
            if (javaVersion.startsWith(curVersion)) {
                return true;
            }
        }

        return false;
    }

    /**
     * Returns the text after the last '/'; "a/b/c.txt" gives "c.txt", a path ending in '/' gives
     * "", and a path without '/' comes back unchanged.
     */
    public static String getFileName(String path) {
        int lastIndexOf = path.lastIndexOf('/');
        if (lastIndexOf == -1) {
            return path;
        }

        return path.substring(lastIndexOf + 1);
    }

    @SuppressLint("SdCardPath")
    public static String getFilesDirPath(@NonNull Context context) {
        // Prefers getFilesDir(); if that is null, it tries getDir with a path-like name. If that
        // also yields no path or any exception is thrown, the method falls through to the fixed
        // "/sdcard/" string.
        try {
            String path = null;
            if (context.getFilesDir() != null) {
                path = context.getFilesDir().getPath();
            } else {
                File file = context.getDir("/data/data/" + context.getPackageName() + "/files/", 0);
                if (file != null) {
                    path = file.getPath();
                }
            }

            if (path != null) {
                return path;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return "/sdcard/";
    }

    /**
     * Returns null when there is no active network, the lookup is denied, or the network is not
     * available. Type 1 gives "wifi", and type 0 maps the telephony network type to a generation
     * label. Any other type also returns null.
     */
    public static String getNetworkTypeName(Context context) {
        NetworkInfo info = null;
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
            info = manager.getActiveNetworkInfo();
        } catch (SecurityException e) {
            Log.e("ErrorReporter", "getActiveNetworkInfo", e);
        }

        if (info != null) {
            if (info.isAvailable()) {
                int type = info.getType();
                if (1 == type) {
                    return "wifi";
                }

                if (type == 0) {
                    TelephonyManager manager = (TelephonyManager)context.getSystemService("phone");
                    switch (manager.getNetworkType()) {
                        case 1: {
                            return "2g";
                        }
                        case 2: {
                            return "2g";
                        }
                        case 3: {
                            return "3g";
                        }
                        case 4: {
                            return "2g";
                        }
                        case 5: {
                            return "3g";
                        }
                        case 6: {
                            return "3g";
                        }
                        case 7: {
                            return "2g";
                        }
                        case 8: {
                            return "3g";
                        }
                        case 9: {
                            return "3g";
                        }
                        case 10: {
                            return "3g";
                        }
                        case 11: {
                            return "2g";
                        }
                        case 12: {
                            return "3g";
                        }
                        case 13: {
                            return "4g";
                        }
                        case 14: {
                            return "3g";
                        }
                        case 15: {
                            return "3g";
                        }
                        case 16: {
                            return "2g";
                        }
                        case 17: {
                            return "3g";
                        }
                        case 18: {
                            return "4g";
                        }
                        case 19: {
                            return "4g";
                        }
                    }

                    // A telephony code that no case lists still reports a mobile connection, under
                    // the generic label "mobile".
                    return "mobile";
                }
            }
        }

        return null;
    }

    /**
     * Returns null both when the variable is unset and when the security manager denies access.
     */
    public static String getEnvironmentVariable(String name) {
        try {
            return System.getenv(name);
        } catch (SecurityException e) {
            return null;
        }
    }

    /**
     * Returns the first '.' or '$' at or after offset, whichever comes first, or -1 if neither
     * appears. For example, "a.B$C" with offset 2 has no dot left, so the '$' at 3 is returned.
     */
    public static int indexOfClassSeparator(String className, int offset) {
        int dotIndex = className.indexOf('.', offset);
        int dollarIndex = className.indexOf('$', offset);
        if (dotIndex == -1 && dollarIndex == -1) {
            return -1;
        }

        if (dotIndex == -1) {
            return dollarIndex;
        }
        if (dollarIndex == -1) {
            return dotIndex;
        }

        return dotIndex < dollarIndex ? dotIndex : dollarIndex;
    }

    /**
     * Returns null when the Wi-Fi service is missing, there is no connection info, or the lookup
     * throws.
     */
    public static String getWifiBssid(Context context) {
        WifiManager manager = (WifiManager)context.getSystemService("wifi");
        if (manager == null) {
            return null;
        }

        try {
            WifiInfo info = manager.getConnectionInfo();
            if (info != null) {
                return info.getBSSID();
            }
        } catch (Exception ignored) {
        }

        return null;
    }

    public static boolean isNullOrEmpty(String value) {
        return value == null || "".equals(value);
    }

    /**
     * Sums the file lengths recursively. A path that can't be listed, such as a plain file or a
     * missing directory, counts as 0, and directory entries themselves add nothing.
     */
    public static long getDirectorySize(File dir) {
        File[] files = dir.listFiles();
        if (files == null) {
            return 0L;
        }

        long size = 0L;
        for (File file : files) {
            if (file.isDirectory()) {
                size += getDirectorySize(file);
            } else {
                size += file.length();
            }
        }

        return size;
    }

    /**
     * Matches only content URIs whose authority is exactly "media".
     */
    public static boolean isMediaStoreUri(Uri uri) {
        return uri != null && "content".equals(uri.getScheme()) && "media".equals(uri.getAuthority());
    }

    /**
     * Any network that is CONNECTED or CONNECTING counts, not just the active one. Any Throwable,
     * such as a missing permission, is logged and gives false.
     */
    public static boolean hasActiveNetwork(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager)context.getSystemService("connectivity");
            if (manager == null) {
                return false;
            }

            NetworkInfo[] networkInfos = manager.getAllNetworkInfo();
            if (networkInfos != null) {
                for (NetworkInfo info : networkInfos) {
                    NetworkInfo.State state = info.getState();
                    if (state == NetworkInfo.State.CONNECTED || state == NetworkInfo.State.CONNECTING) {
                        return true;
                    }
                }
            }
        } catch (Throwable e) {
            Log.e("ignored", e.toString());
        }
        return false;
    }

    @NonNull
    public static String requireNonEmpty(@Nullable String value) {
        if (TextUtils.isEmpty(value)) {
            throw new IllegalArgumentException("Must not be null or empty");
        }

        return value;
    }

    /**
     * Returns false for a null or empty path, for a missing file, and when the deletion fails.
     */
    public static boolean deleteFileAtPath(String path) {
        boolean result = false;
        if (!TextUtils.isEmpty(path)) {
            File file = new File(path);
            if (file.exists()) {
                result = file.delete();
            }
        }

        return result;
    }

    /**
     * A null key or value is skipped silently, so the map never gets a null entry through this
     * method.
     */
    public static <K, V> void putIfNotNull(Map<K, V> map, K key, V value) {
        if (key != null && value != null) {
            map.put(key, value);
        }
    }

    /**
     * Each byte becomes two lowercase hex digits; a negative byte is formatted as unsigned, so
     * {10, -1} gives "0aff". A null array, or any failure during formatting, returns null.
     */
    public static String toHexString(byte[] bytes) {
        if (bytes == null) {
            return null;
        }

        try {
            StringBuilder builder = new StringBuilder();
            for (byte value : bytes) {
                builder.append(String.format("%02x", value));
            }
            return builder.toString();
        } catch (Throwable e) {
            return null;
        }
    }

    @NonNull
    public static <T> T requireNonNull(@Nullable T obj, @NonNull String message) {
        if (obj == null) {
            throw new NullPointerException(message);
        }

        return obj;
    }

    public static void appendTabs(StringBuilder sb, int tabCount) {
        for (int i = 0; i < tabCount; ++i) {
            sb.append('\t');
        }
    }

    /**
     * Only the separators change; "a\\b" becomes "a/b" and drive letters are kept.
     */
    public static String toUnixPath(String path) {
        return path.replace('\\', '/');
    }

    /**
     * def is overwritten only when parsing succeeds. A null or malformed string makes
     * Long.parseLong throw NumberFormatException, so the default is returned after the stack trace
     * is printed.
     */
    public static long parseLongOrDefault(String data, long def) {
        try {
            def = Long.parseLong(data);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        return def;
    }

    public static boolean isExternalStorageMounted() {
        return "mounted".equals(Environment.getExternalStorageState());
    }

    public static boolean deleteIfExists(File file) {
        return file.exists() && file.delete();
    }

    /**
     * With deleteDirectory false, or for a plain file, this deletes only the path itself, so a
     * non-empty directory stays. Otherwise the children go first and then the directory. A path
     * that is neither a file nor a directory returns true.
     */
    public static boolean deleteRecursively(@NonNull File file, boolean deleteDirectory) {
        if (deleteDirectory && !file.isFile()) {
            boolean result = true;
            if (file.isDirectory()) {
                File[] files = file.listFiles();
                for (int i = 0; files != null && i < files.length; i++) {
                    if (files[i].isFile()) {
                        // The non-short-circuit & keeps deleting the other entries after one
                        // failure, while the combined result still turns false.
                        result = result & deleteIfExists(files[i]);
                    } else {
                        result = result & deleteRecursively(files[i], true);
                    }
                }

                result = result & deleteIfExists(file);
            }
            return result;
        }

        return deleteIfExists(file);
    }

    public static boolean isSizeValid(int width, int height) {
        // Integer.MIN_VALUE on either side is rejected as an unset dimension; otherwise both sides
        // must be at or below 512 by 384. Negative sizes other than MIN_VALUE pass.
        return width != Integer.MIN_VALUE && height != Integer.MIN_VALUE && width <= 512 && height <= 384;
    }

    /**
     * A new instance is made on each call because SimpleDateFormat is not thread-safe. The US
     * locale keeps day and month names in English whatever the device locale, and the zone is
     * fixed to GMT.
     */
    public static SimpleDateFormat newHttpDateFormat() {
        SimpleDateFormat format = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        return format;
    }

    /**
     * Any parse failure, including a null string, is logged and returns 0 rather than throwing.
     */
    public static long parseHttpDate(String dateStr) {
        try {
            return newHttpDateFormat().parse(dateStr).getTime();
        } catch (Throwable e) {
            Log.e("NetLog", String.format("Unable to parse dateStr: %s, falling back to 0", dateStr), e);
            return 0L;
        }
    }

    /**
     * Adds the lines in the layout of Throwable.printStackTrace. Call it with trace null for the
     * top throwable; each cause is then handled recursively with its parent's frames passed as
     * trace.
     */
    public static void appendStackTraceLines(List<String> lines, Throwable throwable, StackTraceElement[] trace) {
        StackTraceElement[] mStackTrace = throwable.getStackTrace();
        // Count the frames shared with the enclosing trace, starting from the end
        int m = 0;
        if (trace != null) {
            int i = mStackTrace.length - 1;
            int j = trace.length - 1;
            // For example, a cause with 10 frames whose last 7 equal the last 7 of the enclosing
            // trace gives m = 7. Its first 3 frames are printed, followed by "... 7 common frames
            // omitted".
            while (i >= 0 && j >= 0 && mStackTrace[i].equals(trace[j])) {
                m++;
                i--;
                j--;
            }
        }

        // Make the string prefix for this stack trace
        String prefix = trace == null ? "" : "Caused by: ";
        prefix += throwable.getClass().getName();
        if (throwable.getMessage() != null) {
            prefix = LogHelper.newBuilder(prefix, ": ").append(throwable.getMessage()).toString();
        }
        lines.add(prefix);

        for (int i = 0; i < mStackTrace.length - m; i++) {
            lines.add(LogHelper.newBuilder("\tat ").append(mStackTrace[i].toString()).toString());
        }
        if (m != 0) {
            lines.add("\t... " + m + " common frames omitted");
        }

        Throwable cause = throwable.getCause();
        if (cause != null) {
            // The current frames are passed as the enclosing trace, so the cause gets the "Caused
            // by: " prefix and its shared tail is shortened.
            appendStackTraceLines(lines, cause, mStackTrace);
        }
    }

    /**
     * Works like getImageOrientation: the parsers are tried in order on the same marked stream,
     * and the first type other than UNKNOWN wins. A null stream, or no match, returns UNKNOWN.
     */
    @NonNull
    public static ImageHeaderParser.ImageType getImageType(@NonNull List<ImageHeaderParser> parsers, @Nullable InputStream stream, @NonNull ArrayPool byteArrayPool) throws IOException {
        if (stream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }

        if (!stream.markSupported()) {
            stream = new RecyclableBufferedInputStream(stream, byteArrayPool);
        }

        stream.mark(5 * 1024 * 1024);
        int size = parsers.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser parser = parsers.get(i);
            ImageHeaderParser.ImageType imageType;
            try {
                imageType = parser.getType(stream);
            } finally {
                stream.reset();
            }

            if (imageType != ImageHeaderParser.ImageType.UNKNOWN) {
                return imageType;
            }
        }

        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    /**
     * Applies the sRGB transfer curve, with a linear segment up to 0.0031308 and a power curve
     * above it. For example, 0.002 gives 0.002 * 12.92 = 0.02584.
     */
    public static float linearToSrgb(float value) {
        if (value <= 0.0031308f) {
            return value * 12.92f;
        } else {
            return (float) (Math.pow(value, 1.0f / 2.4f) * 1.055f - 0.055f);
        }
    }

    /**
     * Inverse of linearToSrgb. For example, 0.5 lies above 0.04045, so it becomes ((0.5 + 0.055) /
     * 1.055)^2.4, about 0.214.
     */
    public static float srgbToLinear(float srgb) {
        if (srgb <= 0.04045f) {
            return srgb / 12.92f;
        } else {
            return (float) Math.pow((srgb + 0.055f) / 1.055f, 2.4f);
        }
    }

    /**
     * The RGB channels are converted to linear light before blending through LogHelper.interpolate
     * and converted back to sRGB afterwards. Alpha is blended directly, without any transfer
     * curve. Equal colours return at once, skipping the rounding a round trip would add.
     */
    public static int interpolateColor(float fraction, int color1, int color2) {
        if (color1 == color2) {
            return color1;
        }

        // ">> 24 & 255" keeps only the top byte, so a negative packed int still gives an alpha
        // from 0 to 255.
        float alpha1 = (float) (color1 >> 24 & 255) / 255.0f;
        float colorR1 = srgbToLinear((float) (color1 >> 16 & 255) / 255.0f);
        float colorG1 = srgbToLinear((float) (color1 >> 8 & 255) / 255.0f);
        float colorB1 = srgbToLinear((float) (color1 & 255) / 255.0f);
        float colorR2 = srgbToLinear((float) (color2 >> 16 & 255) / 255.0f);
        float colorG2 = srgbToLinear((float) (color2 >> 8 & 255) / 255.0f);
        float colorB2 = srgbToLinear((float) (color2 & 255) / 255.0f);
        float alpha = LogHelper.interpolate((float) (color2 >> 24 & 255) / 255.0f, alpha1, fraction, alpha1);
        float colorR = LogHelper.interpolate(colorR2, colorR1, fraction, colorR1);
        float colorG = LogHelper.interpolate(colorG2, colorG1, fraction, colorG1);
        float colorB = LogHelper.interpolate(colorB2, colorB1, fraction, colorB1);
        colorR = linearToSrgb(colorR);
        colorG = linearToSrgb(colorG);
        colorB = linearToSrgb(colorB);
        // Each channel is scaled back to 0..255 and rounded before being packed as ARGB in the
        // same layout it was read from.
        return Math.round(alpha * 255.0f) << 24 | Math.round(colorR * 255.0f) << 16 | Math.round(colorG * 255.0f) << 8 | Math.round(colorB * 255.0f);
    }

    public static void checkArgument(boolean condition, @NonNull String message) {
        if (!condition) {
            throw new IllegalArgumentException(message);
        }
    }

}
