/*
 * Downloads a new apk as a foreground service showing a silent notification, for the
 * DownloadForeground update mode. startDownload rejects other modes and starts the service through
 * ContextCompat.startForegroundService, with the VersionInfo under "version_info". onCreate
 * creates the "update" channel and builds the notification from the app context held by
 * UpdateController's dependencies. It then enters the foreground and wires the downloader to its
 * listener. Each onStartCommand reads the VersionInfo and replaces any running task with one for
 * its URL.
 */
package com.welvelix.common.appupdate;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import androidx.annotation.Nullable;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import app.base.TagLogger;
import app.update.ui.DownloadManager2;
import app.update.ui.ForegroundDownloadListener;
import app.update.ui.StringIds;
import app.host.main.setup.init.AppContextHelper;
import app.host.main.setup.init.AppDependencies;

import com.welvelix.common.appupdate.UpdateController.UpdateDependencies;
import com.welvelix.common.appupdate.UpdateController.UpdateMode;
import com.welvelix.common.appupdate.UpdateController.VersionInfo;

/**
 * Download update in foreground.
 */
public class DownloadForegroundService4Update extends Service {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));
    public VersionInfo versionInfo;
    public NotificationCompat.Builder notificationBuilder;
    public DownloadManager2 downloader;
    /**
     * The listener receives this service at field initialisation; the static getters give any
     * holder of the service the current VersionInfo and notification builder.
     */
    public DownloadManager2.DownloadListenerAdapter downloadListener = new ForegroundDownloadListener(this);

    public DownloadForegroundService4Update() {
    }

    public static VersionInfo getVersionInfo(DownloadForegroundService4Update service) {
        return service.versionInfo;
    }

    public static NotificationCompat.Builder getNotificationBuilder(DownloadForegroundService4Update service) {
        return service.notificationBuilder;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Channels exist only from Android O on, and the channel must exist before a notification
        // posted to "update" can appear; sound and vibration are off so it stays silent.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            if (notificationManager != null) {
                NotificationChannel channel = new NotificationChannel("update", getString(StringIds.update),
                        NotificationManager.IMPORTANCE_DEFAULT);
                channel.setSound(null, null);
                channel.enableVibration(false);
                notificationManager.createNotificationChannel(channel);
            }
        }

        // Throws unless UpdateController has been given dependencies before this service starts;
        // they are cast to AppDependencies to reach the owner context for the colour and app name.
        UpdateDependencies dependencies = UpdateController.getInstance().dependencies;
        if (dependencies == null) {
            throw new IllegalStateException("UpdateController is not inited");
        }
        AppDependencies appDependencies = (AppDependencies) dependencies;
        notificationBuilder = new NotificationCompat.Builder(this, "update")
                .setSmallIcon(cn.paintist.art.color.paint.by.number.coloring.paint.book.R.drawable.me)
                .setColor(ContextCompat.getColor(AppContextHelper.getContext(appDependencies.owner),
                        cn.paintist.art.color.paint.by.number.coloring.paint.book.R.color.ho))
                .setContentTitle(AppContextHelper.getContext(appDependencies.owner).getString(
                        R.string.app_name))
                .setContentText(getString(StringIds.notification_message_downloading_new_version))
                .setSound(null)
                .setVibrate(null);
        // A service started with startForegroundService must call startForeground soon afterwards
        // or the system stops it, so this happens in onCreate before any download begins.
        startForeground(2016030701, notificationBuilder.build());

        downloader = new DownloadManager2();
        downloader.listener = downloadListener;
    }

    @Override
    public void onDestroy() {
        // Passing true also removes the notification.
        stopForeground(true);
        super.onDestroy();
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        // Returning null makes this a started-only service that cannot be bound.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent == null) {
            logger.info("intent is null");
            return START_NOT_STICKY;
        }
        versionInfo = intent.getParcelableExtra("version_info");
        if (versionInfo == null) {
            logger.info("Can not getParcelableExtra: version_info");
            return START_NOT_STICKY;
        }

        // Any task still running from an earlier start command is cancelled, so the newest
        // VersionInfo wins.
        DownloadManager2.DownloadTask downloadTask = new DownloadManager2.DownloadTask(versionInfo.downloadUrl.hashCode(),
                versionInfo.downloadUrl, versionInfo.downloadedFilePath, null, versionInfo.apkMd5);
        if (downloader.hasTasks()) {
            downloader.cancelAll();
        }
        downloader.startDownload(downloadTask);
        // START_NOT_STICKY means the system does not recreate the service after killing it unless
        // new start intents are pending.
        return START_NOT_STICKY;
    }

    /**
     * Start downloading apk in a foreground service.
     *
     * @param context     App's context.
     * @param versionInfo New version info.
     */
    public static void startDownload(Context context, VersionInfo versionInfo) {
        if (versionInfo.updateMode != UpdateMode.DownloadForeground) {
            logger.error("UpdateMode must be DownloadForeground");
            return;
        }
        Intent intent = new Intent(context, DownloadForegroundService4Update.class);
        intent.putExtra("version_info", versionInfo);
        ContextCompat.startForegroundService(context, intent);
    }
}
