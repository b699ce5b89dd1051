/*
 * Stores cross-promotion app entries in a local preference store and reads them back as
 * PromotionApp objects. Reading the cache triggers a refresh, which either confirms the cache is
 * under 24 hours old or fetches from a server on a new thread. Results reach callbacks on the main
 * thread. Click records ("PromotedApps") are timestamped, kept for two hours and pruned
 * separately. openPromotion either launches an installed app or sends the user to a store or
 * landing page, recording analytics events on both paths. The singleton must have promotionHost
 * set before refreshes or URL building work.
 */
package app.promotion;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.text.TextUtils;

import com.welvelix.common.ui.activity.MarketUrlRedirectActivity;

import app.base.AppUtils;
import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import d.p.resources.AnimRes;
import d.p.resources.StoreType;
import app.io.file.SystemPropertyUtil;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;
import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.init.AppInfoProvider;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * App Promotion (A.K.A Cross Promotion) Controller
 */

public class AppPromotionController {
    public static final TagLogger logger = TagLogger.getLogger("ThinkAdController");
    public final static String NO_TAG = null;
    /**
     * Volatile so the double-checked locking in getInstance never sees a partly built controller.
     */
    public static volatile AppPromotionController instance;

    /**
     * Holds the application context when created through getInstance.
     */
    public Context context;
    public LocalPreferenceStore preferences;
    /**
     * Refreshes return early while this is null, and URL building and click handling cast it to
     * AppInfoProvider.
     */
    public AppPromotionHost promotionHost;

    public interface PromotionCallback {
        void onSuccess();

        void onError(String error);
    }

    /**
     * Mutable record built from one cached JSON entry by parsePromotionApp.
     */
    public static class PromotionApp {
        public String packageName;
        public String displayName;
        public String promotionText;
        public String description;
        public String appIconUrl;
        public String promotionPicUrl;
        /**
         * Set when the entry is parsed, so it reflects install state at read time, not at click
         * time.
         */
        public boolean installed;
        public String getItText;
        public String launcherActivity;
        public boolean adFlagVisible = false;
        public boolean adFlagClickable = false;
        public String landingUrl;
        /**
         * Relative share used by pickWeightedRandomApp; entries without "weight" get 1.
         */
        public int weight = 1;
        /**
         * Entries without "max_show_times" keep -1.
         */
        public int maxShowTimes = -1;
    }

    /**
     * Double-checked locking: only the first caller creates the instance. Its context is turned
     * into the application context so the singleton does not hold an Activity.
     */
    public static AppPromotionController getInstance(Context context) {
        if (instance == null) {
            synchronized (AppPromotionController.class) {
                if (instance == null) {
                    instance = new AppPromotionController(context.getApplicationContext());
                }
            }
        }

        return instance;
    }

    public AppPromotionController(Context context) {
        this.context = context;
        preferences = new LocalPreferenceStore("AppRecommend");
    }

    /**
     * Reads at most the first 20 cached entries and skips those parseJSON rejects. A JSON error
     * stops the loop but keeps the entries already added. Stored data is returned at once, so the
     * refresh started at the end never changes this call's result.
     */
    public List<PromotionApp> getCachedPromotionApps() {
        List<PromotionApp> promotedApps = new ArrayList<>();

        try {
            String promotionAppsString = preferences.getString(context, "PromotionApps", "[]");
            JSONArray jsonArray = new JSONArray(promotionAppsString);

            for (int i = 0; i < jsonArray.length() && i < 20; i++) {
                JSONObject appJsonObj = jsonArray.getJSONObject(i);
                PromotionApp promotionApp = parsePromotionApp(appJsonObj);

                if (promotionApp != null) {
                    promotedApps.add(promotionApp);
                }
            }

        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }

        // Passing null means nobody is told when the refresh ends. This only keeps the cache up to
        // date for later reads.
        refreshPromotionApps(null);
        return promotedApps;
    }


    /**
     * Serves from cache when the last refresh is less than 86,400,000 ms (24 hours) old; otherwise
     * starts a server fetch on a new thread.
     */
    public void refreshPromotionApps(final PromotionCallback promotionCallback) {

        if (promotionHost == null) {
            logger.error("AppPromotionController has not be initialized!");
            return;
        }

        long refreshedTimeStamp = preferences.getLong(context, "RefreshedTimeStamp", 0);
        long currentTimeMillis = System.currentTimeMillis();

        // The current time must also be after the stored one. A stored 0 (never refreshed) or a
        // clock moved back before the stored time forces a fetch.
        if (currentTimeMillis > refreshedTimeStamp
                && (currentTimeMillis - refreshedTimeStamp) < 86400000L) {
            logger.debug("Last refresh time is within cache period, no need to do refresh.");
            //使用缓存
            postSuccess(promotionCallback);

        } else {
            //向云端服务器发送请求
            logger.verbose("Refresh promotion apps from server");
            new Thread(new FetchPromotionAppsTask(this, promotionCallback)).start();
        }
    }

    /**
     * Returns null for null input. Otherwise returns a new list holding only apps not installed
     * when they were parsed.
     */
    public static List<PromotionApp> filterNotInstalled(List<PromotionApp> promotionAppList) {
        if (promotionAppList == null) {
            return null;
        }

        List<PromotionApp> filteredList = new ArrayList<>();
        for (PromotionApp promotionApp : promotionAppList) {
            if (!promotionApp.installed) {
                filteredList.add(promotionApp);
            }
        }

        return filteredList;
    }

    /**
     * Example: weights 1 and 3 give total 4 and scaled bounds round(250)=250 and round(1000)=1000.
     * A draw of 1..250 picks the first app (25%) and 251..1000 the second. An empty list leaves no
     * loop to run and returns null.
     */
    public static PromotionApp pickWeightedRandomApp(List<PromotionApp> promotionApps) {
        if (promotionApps == null) {
            return null;
        }


        //计算总权重
        int totalWeight = 0;
        for (PromotionApp promotionApp : promotionApps) {
            totalWeight += promotionApp.weight;
            logger.info("Weight of " + promotionApp.displayName + ": " + promotionApp.weight);
        }

        //生成个[1-1000]的随机数
        Random random = new Random();
        // nextInt(1000) gives 0..999, so the draw is 1..1000.
        final int randomBaseNum = random.nextInt(1000) + 1;
        logger.info("Random Number for filterAppsByPercentage:" + randomBaseNum);

        //pick app with weighted percentage
        int accumulatedWeight = 0;
        for (PromotionApp promotionApp : promotionApps) {
            accumulatedWeight += promotionApp.weight;
            //同时再依据1000的基准数计算
            int percentageAccumulatedBaseOnTen = (int) Math.round(accumulatedWeight * 1000 * 1.0 / totalWeight);
            logger.info("PercentageAccumulatedBaseOn1000 of " + promotionApp.displayName + ": " + percentageAccumulatedBaseOnTen);
            if (randomBaseNum <= percentageAccumulatedBaseOnTen) {
                //选中这个app
                logger.info("Return " + promotionApp.displayName);
                return promotionApp;
            }
        }

        return null;
    }


    //  拉取推广的应用程序



    public void fetchPromotionApps(final PromotionCallback promotionCallback) {
        // On a background thread: drops expired click records, then refreshes (from the cache within its 24-hour window).
        CompleteTask runnable = new CompleteTask(this, promotionCallback);
        new Thread(runnable).start();
    }

    /**
     * 解析PromotionApp对象
     **/
    public final PromotionApp parsePromotionApp(JSONObject appJsonObj) {
        // Returns null for an unknown promotion_type, for any missing required string field
        // (getString throws), or when both landing_url and package_name are empty.
        PromotionApp promotionApp = null;
        try {
            int promotionType = appJsonObj.getInt("promotion_type");
            if (promotionType != 1
                    && promotionType != 2) {
                logger.warn("Unknown promotion type " + promotionType);
                return null;
            }

            promotionApp = new PromotionApp();
            promotionApp.packageName = appJsonObj.getString("package_name");
            promotionApp.displayName = appJsonObj.getString("display_name");
            promotionApp.promotionText = appJsonObj.getString("promotion_text");
            // description and landing_url are optional: optString yields "" when absent.
            promotionApp.description = appJsonObj.optString("description");

            promotionApp.appIconUrl = appJsonObj.getString("app_icon_url");
            promotionApp.promotionPicUrl = appJsonObj.getString("promotion_pic_url");
            promotionApp.landingUrl = appJsonObj.optString("landing_url");
            // Without a landing URL, a store URL is built from the package name. After this step,
            // every returned entry has a non-empty landingUrl.
            if (TextUtils.isEmpty(promotionApp.landingUrl)) {
                if (TextUtils.isEmpty(promotionApp.packageName)) {
                    logger.error("Both click url and package name is null");
                    return null;
                }
                String categoryCode = "GalleryVaultApp";
                String channelCode = "AppPromotion";
                String productCode = "ExternalCrossPromotion";
                promotionApp.landingUrl = AppUtils.buildMarketUrl(StoreType.GooglePlay, promotionApp.packageName, categoryCode,
                        channelCode, productCode);
            }

            promotionApp.weight = appJsonObj.optInt("weight", 1);
            promotionApp.maxShowTimes = appJsonObj.optInt("max_show_times", -1);

            //getItText
            promotionApp.getItText = context.getString(R.string.get_it);


            //检测是否已经安装
            promotionApp.installed = SystemPropertyUtil.isPackageInstalled(context, promotionApp.packageName);


            // launcher_activity stays null when absent, and openPromotion then resolves the
            // launcher itself.
            if (appJsonObj.has("launcher_activity")) {
                promotionApp.launcherActivity = appJsonObj.getString("launcher_activity");
            }
            return promotionApp;
        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }
        return null;
    }

//网址
    public final String buildPromotionUrl() {
        StringBuilder sb = new StringBuilder();
        // Server Host
        if (AppPrefs.isUseStagingServer(((AppInfoProvider) promotionHost).context)) {
            final String ServerHostInCn = "https://apptest.promoserver.example";
            sb.append(ServerHostInCn).append("/api");
        } else {
            final String ServerHostInCn = "https://promote.promoserver.example";
            sb.append(ServerHostInCn).append("/api");
        }
        // Server API Path
        sb.append("/promotion/promotion_apps");
        return sb.toString();
    }

    /**
     * Static so a background task can report through a given controller. A null callback is a
     * no-op; otherwise the error is posted to the main handler.
     */
    public static void notifyFailure(AppPromotionController manager, final PromotionCallback promotionCallback, final String message) {
        if (promotionCallback == null) {
            return;
        }

        //callback just should run on UI Thread
        ErrorTask errorTask = new ErrorTask(manager, promotionCallback, message);
        AppUtils.mainHandler.post(errorTask);

    }

    /**
     * Posts rather than calls directly, so onSuccess runs on the main thread even when reached
     * from a fetch thread.
     */
    public final void postSuccess(final PromotionCallback promotionCallback) {
        if (promotionCallback == null) {
            return;
        }

        //callback just should run on UI Thread
        SuccessTask successTask = new SuccessTask(this, promotionCallback);
        AppUtils.mainHandler.post(successTask);

    }

    /**
     * Writing here restarts the 24-hour cache window checked by refreshPromotionApps.
     */
    public static void saveRefreshTimestamp(AppPromotionController appPromotionController, long timeStamp) {
        appPromotionController.preferences.putLong(appPromotionController.context, "RefreshedTimeStamp", timeStamp);
    }

    /**
     * @return true when the given list contains a package name that is not cached yet.
     */
    public static boolean savePromotionApps(AppPromotionController appPromotionController, JSONArray promotionAppsJsonArray, String versionTag, String region) {


        // Starts from the stored highlight flag (true when never stored). It is set true when a
        // new package arrives and otherwise keeps its old value, so it is never cleared here.
        boolean appsUpdated = appPromotionController.preferences.getBoolean(appPromotionController.context, "Highlight", true);
        boolean hasNewPackage = false;
        // Package names of the currently cached list, collected before it is overwritten below.
        Set<String> cachedPackageNames = new HashSet<>();
        try {
            String promotionAppsString = appPromotionController.preferences.getString(appPromotionController.context,
                    "PromotionApps", "[]");
            JSONArray cachedPromotionAppsJsonArray = new JSONArray(promotionAppsString);

            for (int i = 0; i < cachedPromotionAppsJsonArray.length(); i++) {
                JSONObject appJsonObj = cachedPromotionAppsJsonArray.getJSONObject(i);
                if (appJsonObj.has("package_name")) {
                    String packageName = appJsonObj.getString("package_name");
                    cachedPackageNames.add(packageName);
                }
            }

        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }

        try {
            // Stops at the first package not in the old cache. Example: cached [a, b] and incoming
            // [b, c] make c new, so this returns true.
            for (int i = 0; i < promotionAppsJsonArray.length(); i++) {
                JSONObject appJsonObj = promotionAppsJsonArray.getJSONObject(i);
                if (appJsonObj.has("package_name")) {
                    String packageName = appJsonObj.getString("package_name");
                    if (cachedPackageNames.contains(packageName)) {
                        continue;
                    }
                    //new package name
                    appsUpdated = true;
                    hasNewPackage = true;
                    break;
                }
            }
        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }

        //update promotion Apps
        appPromotionController.preferences.putString(appPromotionController.context, "PromotionApps", promotionAppsJsonArray.toString());
        appPromotionController.preferences.putLong(appPromotionController.context, "RefreshedTimeStamp", System.currentTimeMillis());
        appPromotionController.preferences.putString(appPromotionController.context, "VersionTag", versionTag);
        appPromotionController.preferences.putString(appPromotionController.context, "Region", region);
        appPromotionController.preferences.putBoolean(appPromotionController.context, "Highlight", appsUpdated);
        return hasNewPackage;

    }

    /**
     * True when any stored click entry for this package is at most 2 hours (7,200,000 ms)
     * old. Entries are appended in click order. A missing package or a JSON error gives false.
     */
    public boolean isRecentlyPromoted(String packageName) {
        try {
            String promotedAppString = preferences.getString(context, "PromotedApps", "[]");
            JSONArray promotedAppsJsonArray = new JSONArray(promotedAppString);
            for (int i = 0; i < promotedAppsJsonArray.length(); i++) {
                JSONObject promotedAppJsonObj = promotedAppsJsonArray.getJSONObject(i);
                if (promotedAppJsonObj.has("package_name") && promotedAppJsonObj.getString("package_name").equals(packageName)) {
                    // getLong throws on an entry without "timestamp", and the catch then ends the
                    // whole scan with false.
                    long promotedTimestamp = promotedAppJsonObj.getLong("timestamp");
                    //过期时间为2小时
                    if (System.currentTimeMillis() - promotedTimestamp <= 1000 * 60 * 60 * 2) {
                        return true;
                    }
                }
            }

        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }
        return false;
    }

    /**
     * Rewrites "PromotedApps" without entries older than two hours or lacking a timestamp. The
     * store is written only when something was removed.
     */
    public final void removeExpiredPromotedApps() {
        Set<Integer> toBeRemoved = new HashSet<>();

        try {
            String promotedAppString = preferences.getString(context, "PromotedApps", "[]");
            JSONArray promotedAppsJsonArray = new JSONArray(promotedAppString);


            long currentTimestamp = System.currentTimeMillis();
            for (int i = 0; i < promotedAppsJsonArray.length(); i++) {
                JSONObject promotedAppJsonObj = promotedAppsJsonArray.getJSONObject(i);
                if (!promotedAppJsonObj.has("timestamp")) {
                    toBeRemoved.add(i);
                    continue;
                }
                long promotedTimestamp = promotedAppJsonObj.getLong("timestamp");
                // Strictly greater than two hours, so an entry exactly two hours old is kept,
                // matching the <= test in isRecentlyPromoted.
                if (currentTimestamp - promotedTimestamp > 1000 * 60 * 60 * 2) {
                    //over two hours
                    toBeRemoved.add(i);
                }
            }

            if (toBeRemoved.size() > 0) {
                // A null result (JSON error while copying) leaves the stored list unchanged.
                JSONArray newOnClickJsonArray = copyWithoutIndexes(promotedAppsJsonArray, toBeRemoved);
                if (newOnClickJsonArray != null) {
                    preferences.putString(context, "PromotedApps", newOnClickJsonArray.toString());
                }
            }

        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }

    }

    /**
     * Returns a new array of the source's elements in order, minus the given indexes. Indexes out
     * of range are ignored; returns null on a JSON error.
     */
    public final JSONArray copyWithoutIndexes(JSONArray source, Set<Integer> indexSet) {
        try {
            JSONArray jsonArray = new JSONArray();
            for (int i = 0; i < source.length(); i++) {
                if (indexSet.contains(i)) {
                    continue;
                }
                jsonArray.put(source.get(i));
            }
            return jsonArray;
        } catch (JSONException e) {
            logger.errorWithThrowable("JSONException", e);
        }
        return null;
    }

    /**
     * The context argument is used to start activities. Preferences are written through the
     * controller's own context.
     */
    public void openPromotion(Context context, PromotionApp promotion) {

        if (promotion.installed) {
            //means installed the app

            //根据packageName 打开

            //统计日志
            Map<String, String> launchParams = new HashMap<>();
            launchParams.put("package_name", promotion.packageName);
            AnalyticsManager.getInstance().sendEvent("cross_promotion_launch", launchParams);


            // Prefers the server-supplied launcher activity; otherwise uses the first activity
            // matching the package's launch intent.
            ComponentName targetComponent = null;

            if (!TextUtils.isEmpty(promotion.launcherActivity)) {
                targetComponent = new ComponentName(promotion.packageName, promotion.launcherActivity);

            } else {

                String launcherActivityClassName;
                PackageManager pm = context.getApplicationContext().getPackageManager();
                Intent launchIntent = pm.getLaunchIntentForPackage(promotion.packageName);
                if (launchIntent != null) {
                    List<ResolveInfo> resolveInfos = null;
                    try {
                        // Failures here are logged and treated as no launcher found, so the app is
                        // then simply not opened.
                        resolveInfos = pm.queryIntentActivities(launchIntent, 0);
                    } catch (Exception e) {
                        logger.errorWithThrowable("Exception happens when queryIntentActivities", e);
                    }

                    if (resolveInfos != null && resolveInfos.size() > 0) {
                        ActivityInfo activityInfo = resolveInfos.get(0).activityInfo;
                        if (activityInfo != null) {
                            launcherActivityClassName = activityInfo.name;
                        } else {
                            launcherActivityClassName = null;
                        }
                    } else {
                        launcherActivityClassName = null;
                    }
                } else {
                    launcherActivityClassName = null;
                }

                if (!TextUtils.isEmpty(launcherActivityClassName)) {
                    targetComponent = new ComponentName(promotion.packageName, launcherActivityClassName);

                }
            }

            // With no component found, nothing is started and only the launch event has been sent.
            if (targetComponent != null) {
                Intent intent = new Intent();
                intent.setComponent(targetComponent);
                // NEW_TASK is needed because the given context may not be an Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                try {
                    context.startActivity(intent);

                } catch (ActivityNotFoundException e) {
                    logger.errorWithThrowable("Error when open promoted app " + promotion.packageName, e);
                }

            }


        } else {
            Map<String, String> clickParams = new HashMap<>();
            clickParams.put("package_name", promotion.packageName);
            AnalyticsManager.getInstance().sendEvent("cross_promotion_click", clickParams);

            // Appends a click record with the current time. It is later read by isRecentlyPromoted
            // and pruned by removeExpiredPromotedApps.
            if (!TextUtils.isEmpty(promotion.packageName)) {
                String packageName = promotion.packageName;
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        String promotedAppsString = preferences.getString(this.context, "PromotedApps", "[]");
                        JSONArray promotedAppsJsonArray = new JSONArray(promotedAppsString);

                        JSONObject promotedAppObj = new JSONObject();
                        promotedAppObj.put("package_name", packageName);
                        promotedAppObj.put("timestamp", System.currentTimeMillis());
                        promotedAppsJsonArray.put(promotedAppObj);
                        preferences.putString(this.context, "PromotedApps", promotedAppsJsonArray.toString());
                    } catch (JSONException e) {
                        logger.errorWithThrowable("JSONException", e);
                    }
                }
            }


            boolean incentive = false;
            // A non-empty user id requests an incentive first. The result is passed on as the
            // "JumpPlayStoreDefault" extra or the market-page flag.
            boolean hasShortUserId = !AppInfo.isUserIdEmpty(((AppInfoProvider) promotionHost).context);
            if (hasShortUserId) {
                ((AppInfoProvider) promotionHost).requestIncentive();
                incentive = true;
            }

            //加上跳转的url
            if (!TextUtils.isEmpty(promotion.landingUrl)) {

                logger.info("Click url for " + promotion.packageName + ": " + promotion.landingUrl);
                Intent urlRedirectIntent = new Intent(context, MarketUrlRedirectActivity.class);
                urlRedirectIntent.putExtra("OriginalUrl", promotion.landingUrl);
                urlRedirectIntent.putExtra("AppName", promotion.displayName);
                urlRedirectIntent.putExtra("JumpPlayStoreDefault", incentive);
                urlRedirectIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

                context.startActivity(urlRedirectIntent);
                // The fade transition can only be overridden when the caller passed an Activity.
                if (context instanceof Activity) {
                    ((Activity) context).overridePendingTransition(R.anim.fade_in, R.anim.fade_out);
                }

            } else if (!TextUtils.isEmpty(promotion.packageName)) {

                logger.info("No click url of " + promotion.packageName);

                //直接跳转到应用商店
                AppUtils.openMarketPage(context, promotion.packageName, ((AppInfoProvider) promotionHost).getAppSourceName(),
                        "AppPromotion", "ExternalCrossPromotion", incentive);
            }

        }

    }

    /**
     * Holds no members.
     */
    public static class Constants {}

    /** EventBus event posted when a refresh brings packages that were not cached before. */
    public static class EmptyHolder {
    }

}
