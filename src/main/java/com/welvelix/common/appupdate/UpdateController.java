/*
 * Decides whether and how to offer an app update, using the "com_AppUpdate" remote config entry
 * and a preference store whose state survives restarts. checkForUpdate first tries to offer an apk
 * already downloaded in the background, rebuilt from preferences. Only if none is shown does
 * fetchLatestVersion parse the remote entry into a VersionInfo, apply the minimum-version and
 * daily gates, and pass it to processVersionInfo. That shows the dialog at once for OpenUrl and
 * DownloadForeground, or queues a background download whose result handleUpdateMode saves for a
 * later launch. The static backgroundDownloading flag stops a second background download being
 * queued, and dependencies must be set first.
 */
package com.welvelix.common.appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.fragment.app.FragmentActivity;

import app.log.LogHelper;
import app.base.AppUtils;
import app.base.CrashHandler;
import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigArray;
import app.remote.config.ConfigKey;
import app.remote.config.ConfigObject;
import app.update.ui.UpdateDialogFragment;
import app.update.ui.VersionInfoCreator;
import app.io.file.FileUtils;
import app.io.file.SystemPropertyUtil;
import app.host.main.setup.init.AppDependencies;

import java.io.File;
import java.util.Locale;

public class UpdateController {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));
    public static volatile UpdateController instance;
    /**
     * Must be set before showDownloadedApkIfAvailable, fetchLatestVersion or isSkippable run,
     * which throw IllegalStateException otherwise; the code casts it to AppDependencies.
     */
    public UpdateDependencies dependencies;
    /**
     * Holds the DownloadedApk values written by handleUpdateMode, plus LastCheckTime and
     * SkippedLatestVersionCode.
     */
    public LocalPreferenceStore preferences = new LocalPreferenceStore("UpdateController");

    public static UpdateController getInstance() {
        // Double-checked locking: the volatile field lets the unlocked first check see a fully
        // built instance, and the second check inside the lock stops two threads from each
        // creating one.
        if (instance == null) {
            synchronized (UpdateController.class) {
                if (instance == null) {
                    instance = new UpdateController();
                }
            }
        }
        return instance;
    }

    /**
     * Show dialog for downloaded apk.
     */
    public final boolean showDownloadedApkIfAvailable(final Activity activity) {
        // A missing or finishing activity returns false, so checkForUpdate goes on to
        // fetchLatestVersion, which returns early on the same condition.
        if (activity == null || activity.isFinishing()) {
            return false;
        }
        if (dependencies == null) {
            throw new IllegalStateException("Not inited");
        }

        // Construct version info.
        String downloadedApkFilePath = preferences.getString(activity, "DownloadedApkFilePath", null);
        // Each failed check clears every stored DownloadedApk value and deletes any file at the
        // stored path, so the same stale state is not retried on the next launch.
        if (TextUtils.isEmpty(downloadedApkFilePath)) {
            logger.debug("No DownloadedApkFilePath, reset update info.");
            clearDownloadedApkInfo(activity, preferences);
            return false;
        } else if (!new File(downloadedApkFilePath).exists()) {
            logger.debug("DownloadedApkFile does not exist, reset update info, DownloadedApkFilePath="
                    + downloadedApkFilePath);
            clearDownloadedApkInfo(activity, preferences);
            return false;
        }

        // Check if version code of downloaded apk is bigger than current version code, otherwise it can not be used!
        long downloadedApkVersionCode = preferences.getLong(activity, "DownloadedApkVersionCode", 0L);
        ((AppDependencies) dependencies).getVersionCode();
        // With the current version code at 2715, a stored code of 2716 passes, while 2715 or the
        // default 0 clears the stored info.
        long currentVersionCode = 2715;
        if (downloadedApkVersionCode <= currentVersionCode) {
            logger.debug("DownloadedApk version is not bigger than current version, downloadedApkVersionCode=" +
                    downloadedApkVersionCode + ", currentVersionCode=" + currentVersionCode);
            clearDownloadedApkInfo(activity, preferences);
            return false;
        }
        logger.debug("DownloadedApk for update is available, " + currentVersionCode + " -> " + downloadedApkVersionCode);

        VersionInfo versionInfo = new VersionInfo();
        // The rebuilt VersionInfo is marked DownloadBackground and points at the saved file
        // instead of a download URL.
        versionInfo.updateMode = UpdateMode.DownloadBackground;
        versionInfo.versionName = preferences.getString(activity, "DownloadedApkVersionName", null);
        versionInfo.minSkippableVersionCode = preferences.getLong(activity, "DownloadedApkMinSkippableVersionCode", 0L);
        String description = preferences.getString(activity, "DownloadedApkVersionDescription", null);
        if (description != null) {
            // handleUpdateMode saved the descriptions with a '|' after each, e.g. "A|B|"; split
            // drops the trailing empty string and gives back ["A", "B"], though a description that
            // itself holds '|' comes back as two.
            versionInfo.descriptions = description.split("\\|");
        }
        versionInfo.downloadedFilePath = downloadedApkFilePath;

        // Show dialog.
        showUpdateDialog(activity, versionInfo);
        return true;
    }

    public void checkForUpdate(final Activity activity) {
        // A stored apk takes precedence; the remote config is consulted only when no stored-apk
        // dialog was shown.
        boolean downloadedApkAvailable = UpdateController.getInstance().showDownloadedApkIfAvailable(activity);
        if (!downloadedApkAvailable) {
            UpdateController.getInstance().fetchLatestVersion(activity);
        }
    }

    /**
     * Clear background downloading state.
     */
    public void clearBackgroundDownloadState(VersionInfo versionInfo) {
        // Only DownloadBackground requests ever set the flag, so other modes leave it as it is.
        if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            backgroundDownloading = false;
        }
    }

    /**
     * Reset background downloading state.
     */
    public void resetBackgroundDownloadState(VersionInfo versionInfo) {
        // Same effect as clearBackgroundDownloadState: the flag is cleared for DownloadBackground
        // requests only.
        if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            backgroundDownloading = false;
        }
    }

    public static String[] getStringArray(ConfigObject json, String key) {
        // Returns null when the key is absent, which lets callers fall back to a less specific
        // key; otherwise each element is read as a string by position.
        ConfigArray arr = json.getJsonArray(key);
        if (arr == null) {
            return null;
        }

        String[] strings = new String[arr.size()];
        for (int i = 0; i < arr.size(); i++) {
            strings[i] = arr.array.optString(i);
        }
        return strings;
    }

    public static void clearDownloadedApkInfo(Context context, LocalPreferenceStore preferences) {
        // The path is read before it is nulled so the file it names can be deleted first.
        preferences.setLong(context, "DownloadedApkVersionCode", 0L);
        preferences.setString(context, "DownloadedApkVersionName", null);
        preferences.setString(context, "DownloadedApkVersionDescription", null);
        preferences.setLong(context, "DownloadedApkMinSkippableVersionCode", 0L);
        String downloadedApkFilePath = preferences.getString(context, "DownloadedApkFilePath", null);
        if (downloadedApkFilePath != null) {
            File apk = new File(downloadedApkFilePath);
            if (apk.exists()) {
                apk.delete();
            }
        }
        preferences.setString(context, "DownloadedApkFilePath", null);
    }

    public final void fetchLatestVersion(final Activity activity) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        if (dependencies == null) {
            throw new IllegalStateException("Not inited");
        }

        // LastCheckTime is read and written with the application context, which outlives the
        // activity.
        final Context applicationContext = activity.getApplicationContext();
        ((AppDependencies) dependencies).getVersionCode();
        final int currentVersionCode = 2715;
        logger.info("Check new version. Current version: " + currentVersionCode);
        VersionInfo versionInfo = null;

        // If remote config is not ready, versionInfo stays null and the method returns before
        // LastCheckTime is touched, so the next call checks again.
        if (AppRemoteConfigController.getInstance().isReady()) {
            versionInfo = new VersionInfo();
            ConfigObject json = AppRemoteConfigController.getInstance().getJsonObjectByKey(
                    new ConfigKey("com_AppUpdate"), null);
            LogHelper.logValue("Update data: ", json, logger);
            if (json != null) {
                versionInfo.versionCode = json.getLong("LatestVersionCode", 0L);
                versionInfo.versionName = json.lookup.getString(json.json, "LatestVersionName", null);
                versionInfo.minAndroidVersionCode = json.getLong("LatestVersionMinAndroidVersionCode", 0L);

                // Localization support.
                Locale locale = AppUtils.getLocale();
                if (locale != null) {
                    // Most specific key first: for locale en_US the keys tried are
                    // LatestVersionDescription_en_US, then LatestVersionDescription_en, then the
                    // bare key after this block.
                    versionInfo.descriptions = getStringArray(json,
                            "LatestVersionDescription_" + locale.getLanguage().toLowerCase()
                                    + "_" + locale.getCountry().toUpperCase());
                    if (versionInfo.descriptions == null) {
                        versionInfo.descriptions = getStringArray(json, "LatestVersionDescription_"
                                + locale.getLanguage().toLowerCase());
                    }
                }
                if (versionInfo.descriptions == null) {
                    versionInfo.descriptions = getStringArray(json, "LatestVersionDescription");
                }
                if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
                    for (int i = 0; i < versionInfo.descriptions.length; i++) {
                        versionInfo.descriptions[i] = versionInfo.descriptions[i].trim();
                    }
                }

                String updateMode = json.lookup.getString(json.json, "LatestVersionUpdateMode", null);
                // Matching is case-insensitive against each mode's value; a missing or unknown
                // value falls back to OpenUrl.
                if (UpdateMode.OpenUrl.value.equalsIgnoreCase(updateMode)) {
                    versionInfo.updateMode = UpdateMode.OpenUrl;
                } else if (UpdateMode.DownloadForeground.value.equalsIgnoreCase(updateMode)) {
                    versionInfo.updateMode = UpdateMode.DownloadForeground;
                } else if (UpdateMode.DownloadBackground.value.equalsIgnoreCase(updateMode)) {
                    versionInfo.updateMode = UpdateMode.DownloadBackground;
                } else {
                    versionInfo.updateMode = UpdateMode.OpenUrl;
                }

                versionInfo.downloadUrl = json.lookup.getString(json.json, "LatestVersionDownloadUrl", null);
                versionInfo.apkMd5 = json.lookup.getString(json.json, "LatestVersionApkMd5", null);
                versionInfo.minSkippableVersionCode = json.getLong("LatestVersionMinSkippableVersionCode", 0);
                // When keys are absent, unskippableMode defaults to ShowNextTime, frequencyMode to
                // Daily and minSkippableVersionCode to 0, which isSkippable treats as skippable.
                versionInfo.unskippableMode = json.lookup.getString(json.json, "LatestVersionUnskippableMode", "ShowNextTime");
                versionInfo.imageUrl = json.lookup.getString(json.json, "LatestVersionImageUrl", null);
                versionInfo.frequencyMode = json.lookup.getString(json.json, "LatestVersionFrequencyMode", "Daily");
                if (locale != null) {
                    // The title uses the same locale fallback as the descriptions:
                    // language_COUNTRY, then language, then the bare LatestVersionTitle key.
                    versionInfo.title = json.getString("LatestVersionTitle" + "_" + locale.getLanguage().toLowerCase()
                            + "_" + locale.getCountry().toUpperCase(), null);
                    if (versionInfo.title == null) {
                        versionInfo.title = json.getString("LatestVersionTitle" + "_"
                                + locale.getLanguage().toLowerCase(), null);
                    }
                }
                if (versionInfo.title == null) {
                    versionInfo.title = json.lookup.getString(json.json, "LatestVersionTitle", null);
                }

                if ("ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode)
                        && versionInfo.minSkippableVersionCode <= 0
                        ) {
                    // ForceUpdate needs a positive LatestVersionMinSkippableVersionCode.
                    logger.error("LatestVersionUnskippableMode ForceUpdate can not work without LatestVersionUnskippableMode");
                }

                LogHelper.appendAndLog(new StringBuilder("versionCode: " + versionInfo.versionCode + "\n"
                        + "versionName: " + versionInfo.versionName + "\n"
                        + "descriptions: " + (versionInfo.descriptions == null ? 0 : versionInfo.descriptions.length) + "\n"
                        + "updateMode: " + versionInfo.updateMode + "\n"
                        + "minSkippableVersionCode: " + versionInfo.minSkippableVersionCode + "\n"
                        + "downloadUrl: " + versionInfo.downloadUrl + "\n"
                        + "imageUrl: " + versionInfo.imageUrl + "\n"
                        + "title: " + versionInfo.title + "\n"
                        + "unskippableMode: " + versionInfo.unskippableMode + "\n"
                        + "frequencyMode: " + versionInfo.frequencyMode + ""),
                        versionInfo.apkMd5, logger);
            } else {
                // Remote config is ready but has no com_AppUpdate entry, so nothing is offered.
                versionInfo = null;
            }

        }
        if (versionInfo == null) {
            return;
        }

        // Current support min android version code
        if (currentVersionCode < versionInfo.minAndroidVersionCode) {
            // The gate compares the running app's version code with minAndroidVersionCode; e.g. a
            // minimum of 3000 against 2715 returns here without updating LastCheckTime.
            logger.info("Current support min android version code is " + versionInfo.minAndroidVersionCode + ", skip check update.");
            return;
        }

        if ("Daily".equalsIgnoreCase(versionInfo.frequencyMode)) {
            long lastCheckTime = preferences.getLong(applicationContext, "LastCheckTime", -1);
            // E.g. a check ten hours ago gives passedTime 36,000,000 ms, not above 86,400,000, so
            // nothing is processed; a stored time in the future makes passedTime negative and
            // forces a check.
            long passedTime = System.currentTimeMillis() - lastCheckTime;
            if (lastCheckTime <= 0
                    || passedTime > 86400000L // 24 * 60 * 60 * 1000
                    || passedTime < 0
                    ) {
                // Check when never checked, a day has passed, or the clock went back.
                processVersionInfo(activity, applicationContext, currentVersionCode, versionInfo);
            } else {
                // Skipped: the last check time stays, so the day keeps running from it.
                return;
            }
        } else if ("Launch".equalsIgnoreCase(versionInfo.frequencyMode)) {
            // Launch and any unrecognised frequency mode process the version on every call.
            processVersionInfo(activity, applicationContext, currentVersionCode, versionInfo);
        } else {
            processVersionInfo(activity, applicationContext, currentVersionCode, versionInfo);
        }
        // Reached only after processVersionInfo ran, whatever it decided, so the daily window
        // restarts from this moment.
        preferences.setLong(applicationContext, "LastCheckTime", System.currentTimeMillis());
    }

    /**
     * Set by processVersionInfo before queueing a background download and cleared by
     * handleUpdateMode, clearBackgroundDownloadState or resetBackgroundDownloadState; static and
     * volatile so all callers share one value.
     */
    public static volatile boolean backgroundDownloading = false;

    public boolean isSkippable(VersionInfo versionInfo) {
        if (dependencies == null) {
            throw new IllegalStateException("Not inited");
        }
        ((AppDependencies) dependencies).getVersionCode();
        long currentVersionCode = 2715;
        logger.info("versionCode: " + currentVersionCode + ", minSkippableVersionCode: " + versionInfo.minSkippableVersionCode);
        // With the current code 2715, a minSkippableVersionCode of 3000 is not skippable, while
        // the default 0 or exactly 2715 is.
        return currentVersionCode >= versionInfo.minSkippableVersionCode;
    }

    public final void processVersionInfo(final Activity activity, final Context context, int currentVersionCode, final VersionInfo versionInfo) {
        logger.info("Version from GTM: " + versionInfo.versionCode);
        // Order of gates: the remote version must be newer than the running one, then newer than
        // any version the user skipped; only then is the mode acted on.
        if (versionInfo.versionCode <= currentVersionCode) {
            // No new version.
            logger.info("No new version found");
            return;
        }

        // Check if this version has been skipped.
        long skippedVersionCode = preferences.getLong(context, "SkippedLatestVersionCode", 0L);
        if (versionInfo.versionCode <= skippedVersionCode) {
            logger.debug("Version is skipped, skipped version code=" + skippedVersionCode);
            return;
        }

        logger.debug("Got new version from GTM, " + versionInfo.versionCode + "-" + versionInfo.versionName);

        if (versionInfo.updateMode == UpdateMode.OpenUrl
                || versionInfo.updateMode == UpdateMode.DownloadForeground
                ) {
            // Neither of these modes uses a saved apk here, so any apk saved by an earlier
            // background download and the whole download directory are removed before the dialog.
            clearDownloadedApkInfo(context, preferences);
            FileUtils.deleteRecursively(new File(getApkDownloadDir(context)));
            showUpdateDialog(activity, versionInfo);
        } else if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            String downloadedApkFilePath = preferences.getString(activity, "DownloadedApkFilePath", null);
            // When a saved apk exists, the dialog is shown only if it is for this very version;
            // either way the method returns, so no new download is queued while a saved apk of
            // another version remains.
            if (!TextUtils.isEmpty(downloadedApkFilePath) && new File(downloadedApkFilePath).exists()) {
                long downloadVersionCode = preferences.getLong(activity, "DownloadedApkVersionCode", 0L);
                if (downloadVersionCode == versionInfo.versionCode) {
                    logger.debug("Apk of this version has already been downloaded, ask user to install it directly.");
                    versionInfo.downloadedFilePath = downloadedApkFilePath;
                    showUpdateDialog(activity, versionInfo);
                }
                return;
            }

            // The flag is set before enqueueing so a second call during the download is skipped;
            // the target path comes from the URL's file name inside the apk download directory.
            if (backgroundDownloading) {
                logger.debug("Already being downloading apk background, skip it.");
            } else {
                backgroundDownloading = true;
                versionInfo.downloadedFilePath = UpdateController.getApkFilePath(activity, versionInfo.downloadUrl);
                DownloadBackgroundService4Update.enqueueDownload(activity, versionInfo);
            }
        } else {
            logger.error("Should not be here!");
        }
    }

    public final void showUpdateDialog(Activity activity, VersionInfo versionInfo) {
        // A FragmentActivity hosts the dialog fragment directly, made non-cancelable for a forced
        // update; any other activity starts UpdateDialogActivity with the VersionInfo as an extra
        // to host it instead.
        if (activity instanceof FragmentActivity) {
            UpdateDialogFragment dialog = new UpdateDialogFragment();
            dialog.setArguments(UpdateDialogFragment.newInstance(versionInfo));
            if (UpdateController.getInstance().isForceUpdate(versionInfo)) {
                dialog.setCancelable(false);
            }
            dialog.show(((FragmentActivity) activity).getSupportFragmentManager(), "UpdateDialogFragment");
        } else {
            Intent intent = new Intent(activity, UpdateDialogActivity.class);
            intent.putExtra(UpdateDialogActivity.versionInfoExtra, versionInfo);
            activity.startActivity(intent);
        }
    }

    public boolean isForceUpdate(VersionInfo versionInfo) {
        // All three must hold: mode ForceUpdate, a positive minSkippableVersionCode, and a running
        // version below it; e.g. a minimum of 3000 against 2715 forces, while a minimum of 0 never
        // does.
        return "ForceUpdate".equalsIgnoreCase(versionInfo.unskippableMode)
                && versionInfo.minSkippableVersionCode > 0
                && !isSkippable(versionInfo)
                ;
    }

    public void onNegativeButtonClick(UpdateDialogFragment dialogFragment, VersionInfo versionInfo) {
        // A forced update cannot be declined, so the negative button sends the user to the home
        // screen; a failure to start that intent goes to the crash handler callback when one is
        // set.
        if (isForceUpdate(versionInfo)) {
            try {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.addCategory(Intent.CATEGORY_HOME);
                dialogFragment.getActivity().startActivity(intent);
            } catch (Exception e) {
                CrashHandler.ThrowableCallback throwableCallback = CrashHandler.getInstance().callback;
                if (throwableCallback != null) {
                    throwableCallback.handle(e);
                }
            }
        } else {
            logger.debug("User clicked negative button");
            if (dialogFragment == null || dialogFragment.getActivity() == null) {
                logger.error("dialogFragment or activity is null");
            } else {
                Context context = dialogFragment.getActivity().getApplicationContext();
                // Skipping stores this version code, which processVersionInfo then uses to ignore
                // this and any older version, and removes any saved apk and download files.
                if (isSkippable(versionInfo)) {
                    // Skippable
                    logger.debug("Version is skippable, reset update info and delete downloaded file");
                    preferences.setLong(context, "SkippedLatestVersionCode", versionInfo.versionCode);
                    clearDownloadedApkInfo(context, preferences);
                    FileUtils.deleteRecursively(new File(getApkDownloadDir(context)));
                } else {
                    // Unskippable.
                    logger.debug("Version is not skippable, do nothing");
                }
            }
        }
    }

    public static String getApkDownloadDir(Context context) {
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache directory is used then.
        File dir = context.getExternalCacheDir();
        return (dir == null ? context.getCacheDir() : dir).getAbsolutePath();
    }

    /**
     * Get apk file's path.
     */
    public static String getApkFilePath(Context context, String downloadUrl) {
        // Joins the apk download directory with the file name taken from the URL, then returns the
        // absolute path of the File that FileUtils.findAvailableFile gives for that path.
        String fileName = FileUtils.fileNameFromUrl(downloadUrl);
        String path = getApkDownloadDir(context) + File.separator + fileName;
        return FileUtils.findAvailableFile(new File(path)).getAbsolutePath();
    }

    public void handleUpdateMode(Context context, VersionInfo versionInfo) {
        if (versionInfo.updateMode == UpdateMode.DownloadForeground) {
            // For DownloadForeground the finished apk goes to the installer at once through an
            // ACTION_VIEW intent with the package-archive MIME type; FLAG_ACTIVITY_NEW_TASK is
            // needed because the context may not be an activity.
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setDataAndType(SystemPropertyUtil.getUriForFile(context, new File(versionInfo.downloadedFilePath)),
                    "application/vnd.android.package-archive");
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // Grant read permission on the apk uri.
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            context.startActivity(intent);
        } else if (versionInfo.updateMode == UpdateMode.DownloadBackground) {
            // Save to preferences.
            preferences.setLong(context, "DownloadedApkVersionCode", versionInfo.versionCode);
            preferences.setString(context, "DownloadedApkVersionName", versionInfo.versionName);
            // These are the keys showDownloadedApkIfAvailable reads back on a later launch; null
            // or empty descriptions are stored as null.
            StringBuilder descriptionBuilder = null;
            if (versionInfo.descriptions != null && versionInfo.descriptions.length > 0) {
                descriptionBuilder = new StringBuilder();
                for (String str : versionInfo.descriptions) {
                    descriptionBuilder.append(str);
                    descriptionBuilder.append("|");
                }
            }
            preferences.setString(context, "DownloadedApkVersionDescription", descriptionBuilder == null ? null : descriptionBuilder.toString());
            preferences.setString(context, "DownloadedApkFilePath", versionInfo.downloadedFilePath);
            preferences.setLong(context, "DownloadedApkMinSkippableVersionCode", versionInfo.minSkippableVersionCode);
            // Clearing the flag here lets processVersionInfo queue a later background download.
            backgroundDownloading = false;
        } else {
            logger.error("Unexpected update mode: " + versionInfo.updateMode);
        }
    }

    public enum UpdateMode {
        OpenUrl("OpenUrl"),
        DownloadForeground("DownloadForeground"),
        DownloadBackground("DownloadBackground");

        /**
         * The exact string matched, ignoring case, against LatestVersionUpdateMode in the remote
         * config.
         */
        public String value;

        UpdateMode(String value) {
            this.value = value;
        }
    }

    // {
    // "LatestVersionCode": 101,
    // "LatestVersionName": "xxx",
    // "LatestVersionUpdateMode": "OpenUrl",
    // "LatestVersionDownloadUrl": "xxxxx",
    // "LatestVersionMinSkippableVersionCode": 100,
    // "LatestVersionApkMd5": "xxxxx",
    // "LatestVersionDescription": [
    // "A",
    // "B",
    // "C"
    // ]
    // }
    public static class VersionInfo implements Parcelable {
        public long versionCode;
        public String versionName;
        public String[] descriptions;
        // OpenUrl, DownloadForeground or DownloadBackground
        public UpdateMode updateMode;
        /**
         * <p>
         * Default value=0:
         * This version is skippable.
         * </p>
         * <p>
         * Other value:
         * Current version code >= this value, this version is skippable.
         * </p>
         */
        public long minSkippableVersionCode = 0;
        public String downloadUrl;
        public String apkMd5;
        public String downloadedFilePath;
        public String title;
        public String imageUrl;
        public String unskippableMode; // ShowNextTime, ForceUpdate
        public String frequencyMode; // Launch, Daily
        // Min version support
        public long minAndroidVersionCode;

        /**
         * Reads fields in exactly the order writeToParcel writes them; a change to one must be
         * mirrored in the other or every later field is misread. A null mode string leaves
         * updateMode null.
         */
        public VersionInfo(Parcel in) {
            versionCode = in.readLong();
            versionName = in.readString();
            descriptions = in.createStringArray();
            String modeStr = in.readString();
            if (modeStr != null) {
                updateMode = UpdateMode.valueOf(modeStr);
            }
            minSkippableVersionCode = in.readLong();
            downloadUrl = in.readString();
            apkMd5 = in.readString();
            downloadedFilePath = in.readString();
            title = in.readString();
            imageUrl = in.readString();
            unskippableMode = in.readString();
            frequencyMode = in.readString();
            minAndroidVersionCode = in.readLong();
        }

        public VersionInfo() {
        }

        @Override
        public String toString() {
            return "versionCode: " + versionCode + "\n"
                    + "versionName: " + versionName + "\n"
                    + "descriptions: " + (descriptions == null ? 0 : descriptions.length) + "\n"
                    + "updateMode: " + updateMode + "\n"
                    + "minSkippableVersionCode: " + minSkippableVersionCode + "\n"
                    + "downloadUrl: " + downloadUrl + "\n"
                    + "imageUrl: " + imageUrl + "\n"
                    + "title: " + title + "\n"
                    + "unskippableMode: " + unskippableMode + "\n"
                    + "frequencyMode: " + frequencyMode + ""
                    + apkMd5;
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeLong(versionCode);
            dest.writeString(versionName);
            dest.writeStringArray(descriptions);
            // The enum is written by name() so the constructor can restore it with valueOf; null
            // is written as a null string.
            dest.writeString(updateMode == null ? null : updateMode.name());
            dest.writeLong(minSkippableVersionCode);
            dest.writeString(downloadUrl);
            dest.writeString(apkMd5);
            dest.writeString(downloadedFilePath);
            dest.writeString(title);
            dest.writeString(imageUrl);
            dest.writeString(unskippableMode);
            dest.writeString(frequencyMode);
            dest.writeLong(minAndroidVersionCode);
        }

        public static final Parcelable.Creator<VersionInfo> CREATOR = new VersionInfoCreator();
    }

    public interface UpdateDependencies {

    }

    public Callback callback;

    /**
     * Host-supplied hook that displays the image at a URL in an ImageView.
     */
    public interface Callback {
        void displayImage(String url, ImageView imageView);
    }
}
