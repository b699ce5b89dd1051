/*
 * Android service that hands each start request carrying a non-empty action to a NotificationTask
 * on the shared download thread pool, and cancels all of this app's notifications when its task is
 * removed from recents. onCreate runs before any onStartCommand, so DownloadComponents is
 * initialised before work is queued.
 */
package com.ss.android.socialbase.downloader.notification;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.TextUtils;

import downloadsdk.core.components.DownloadComponents;
import downloadsdk.core.notification.NotificationTask;

import java.util.concurrent.ExecutorService;

public class DownloadNotificationService extends Service {

    private static final String TAG = DownloadNotificationService.class.getSimpleName();

    @Override
    public void onCreate() {
        super.onCreate();
        DownloadComponents.init(this);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Start-only service: binding returns null, so clients cannot bind to it.
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null) {
            String action = intent.getAction();
            if (!TextUtils.isEmpty(action)) {
                ExecutorService threadPool = DownloadComponents.getThreadPool();
                // If no pool is available the request is dropped without being run or retried.
                if (threadPool != null)
                    threadPool.execute(new NotificationTask(this, intent, action));
            }
        }
        // After the process is killed, the system does not restart the service to redeliver
        // anything, so queued notification work is lost.
        return START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(Intent rootIntent) {
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        if (notificationManager != null) {
            notificationManager.cancelAll();
        }
    }

}
