/*
 * Reacts to the update download's lifecycle events for a DownloadForegroundService4Update, reading
 * the service's version info and notification builder through static accessors. Completion passes
 * the version info to UpdateController.handleUpdateMode and then stops the service. Failure
 * deletes the file at the task path, clears the background download state and stops the service.
 * Cancellation resets that state without stopping the service, and progress events refresh the
 * service's notification with a percentage.
 */
package app.update.ui;

import android.app.NotificationManager;
import android.content.Context;

import com.welvelix.common.appupdate.DownloadForegroundService4Update;
import com.welvelix.common.appupdate.UpdateController;

import java.io.File;

public class ForegroundDownloadListener extends DownloadManager2.DownloadListenerAdapter {
    public final DownloadForegroundService4Update service;

    public ForegroundDownloadListener(DownloadForegroundService4Update service) {
        this.service = service;
    }

    @Override
    public void onCompleted(DownloadManager2.DownloadTask task) {
        DownloadForegroundService4Update.logger.debug("Download for update complete");

        UpdateController.getInstance().handleUpdateMode(service, DownloadForegroundService4Update.getVersionInfo(service));

        service.stopSelf();
    }

    @Override
    public void onFailed(DownloadManager2.DownloadTask task, int error) {
        DownloadForegroundService4Update.logger.error("Download for update failed, errorCode=" + error);
        // A failed download can leave a partial file at the task path; if the delete fails it is
        // only logged, and the state is cleared anyway.
        File errorFile = new File(task.path);
        if (errorFile.exists() && !errorFile.delete()) {
            DownloadForegroundService4Update.logger.error("Fail to delete the error file.");
        }

        UpdateController.getInstance().clearBackgroundDownloadState(DownloadForegroundService4Update.getVersionInfo(service));

        service.stopSelf();
    }

    @Override
    public void onCancelled(DownloadManager2.DownloadTask task) {
        DownloadForegroundService4Update.logger.debug("Download for update cancelled, url: " + task.url);

        UpdateController.getInstance().resetBackgroundDownloadState(DownloadForegroundService4Update.getVersionInfo(service));
    }

    @Override
    public void onProgress(DownloadManager2.DownloadTask task, long size, long downloadSize, long speed) {
        DownloadForegroundService4Update.logger.debug("Download for update progress update, " + downloadSize + "/" + size);

        if (DownloadForegroundService4Update.getNotificationBuilder(service) != null) {
            // The division runs in floating point and is then truncated, so 512 of 2048 bytes
            // gives 25.0, shown as 25, and 99.9 percent shows as 99.
            int percent = (int) (downloadSize * 100.d / size);
            DownloadForegroundService4Update.getNotificationBuilder(service).setProgress(100, percent, false);
            NotificationManager notifyManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
            if (notifyManager != null) {
                // Posting with the same id each time replaces the existing notification instead of
                // adding a new one.
                notifyManager.notify(2016030701, DownloadForegroundService4Update.getNotificationBuilder(service).build());
            }
        }
    }
}
