/*
 * Downloads a new apk on a JobIntentService worker thread for the DownloadBackground update mode.
 * enqueueDownload rejects any other mode, packs the VersionInfo into the intent under
 * "version_info" and queues the work. onCreate builds a fresh downloader and a latch with a count
 * of one. onHandleWork reads the VersionInfo back, replaces any running task with one for its URL
 * and then blocks on the latch. Nothing in this class counts the latch down, so the wait ends when
 * code holding the service, reached through getFinishLatch, does so, or after ten minutes.
 */
package com.welvelix.common.appupdate;

import android.content.Context;
import android.content.Intent;

import androidx.annotation.NonNull;
import androidx.core.app.ThinkJobIntentService;

import app.base.TagLogger;
import app.update.ui.DownloadManager2;
import app.update.ui.UpdateDownloadListener;

import com.welvelix.common.appupdate.UpdateController.UpdateMode;
import com.welvelix.common.appupdate.UpdateController.VersionInfo;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Update apk in background.
 */
public class DownloadBackgroundService4Update extends ThinkJobIntentService {
    public static final TagLogger gDebug = TagLogger.getLogger(TagLogger.decrypt(""));
    public VersionInfo versionInfo;
    public DownloadManager2 downloader;
    /**
     * The listener is given this service when the field is initialised, before onCreate runs;
     * onCreate then attaches it to the downloader.
     */
    public DownloadManager2.DownloadListenerAdapter downloadListener = new UpdateDownloadListener(this);
    public CountDownLatch finishLatch;

    public static VersionInfo getVersionInfo(DownloadBackgroundService4Update service) {
        return service.versionInfo;
    }

    public static CountDownLatch getFinishLatch(DownloadBackgroundService4Update service) {
        return service.finishLatch;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        finishLatch = new CountDownLatch(1);
        downloader = new DownloadManager2();
        downloader.listener = downloadListener;
    }

    @Override
    public void onHandleWork(@NonNull Intent intent) {
        versionInfo = intent.getParcelableExtra("version_info");
        if (versionInfo == null) {
            gDebug.info("Can not getParcelableExtra: version_info");
            return;
        }
        // The task id is the URL's hashCode, so one URL always maps to one id; any task left from
        // earlier work is cancelled so the new request replaces it.
        DownloadManager2.DownloadTask downloadTask = new DownloadManager2.DownloadTask(versionInfo.downloadUrl.hashCode(),
                versionInfo.downloadUrl, versionInfo.downloadedFilePath, null, versionInfo.apkMd5);
        if (downloader.hasTasks()) {
            downloader.cancelAll();
        }
        downloader.startDownload(downloadTask);
        try {
            finishLatch.await(10, TimeUnit.MINUTES);
        } catch (InterruptedException e) {
            gDebug.errorWithStack(e);
        }
    }

    /**
     * Start download apk in background.
     *
     * @param context     App's context.
     * @param versionInfo New version info.
     */
    public static void enqueueDownload(Context context, VersionInfo versionInfo) {
        // Update mode must be UpdateMode.DownloadBackground.
        if (versionInfo.updateMode != UpdateMode.DownloadBackground) {
            gDebug.error("UpdateMode must be DownloadBackground");
            return;
        }
        Intent intent = new Intent(context, DownloadBackgroundService4Update.class);
        intent.putExtra("version_info", versionInfo);
        enqueueWork(context, DownloadBackgroundService4Update.class, 2018112210, intent);
    }
}
