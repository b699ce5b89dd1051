/*
 * Handles the update download's lifecycle events for a DownloadBackgroundService4Update and
 * signals the end through the service's finish latch rather than by stopping the service.
 * Completion passes the version info to UpdateController.handleUpdateMode, failure deletes the
 * file at the task path and clears the background download state, and cancellation resets that
 * state. Each of these three outcomes counts the latch down once, after its state change; progress
 * does not.
 */
package app.update.ui;

import com.welvelix.common.appupdate.DownloadBackgroundService4Update;
import com.welvelix.common.appupdate.UpdateController;

import java.io.File;

public class UpdateDownloadListener extends DownloadManager2.DownloadListenerAdapter {
    public final DownloadBackgroundService4Update service;

    public UpdateDownloadListener(DownloadBackgroundService4Update service) {
        this.service = service;
    }

    @Override /* 下载成功 */
    public void onCompleted(DownloadManager2.DownloadTask task) {
        DownloadBackgroundService4Update.gDebug.debug("Download for update complete");

        UpdateController.getInstance().handleUpdateMode(service, DownloadBackgroundService4Update.getVersionInfo(service));

        // The latch is counted down only after handleUpdateMode returns, so code waiting on it
        // sees the update handling already done.
        DownloadBackgroundService4Update.getFinishLatch(this.service).countDown();
    }

    @Override /* 下载失败 */
    public void onFailed(DownloadManager2.DownloadTask task, int error) {
        DownloadBackgroundService4Update.gDebug.error("Download for update failed, errorCode=" + error);
        // The partial file is removed before the state is cleared; a failed delete is logged and
        // does not stop the rest.
        File errorFile = new File(task.path);
        if (errorFile.exists() && !errorFile.delete()) {
            DownloadBackgroundService4Update.gDebug.error("Fail to delete the error file.");
        }

        UpdateController.getInstance().clearBackgroundDownloadState(DownloadBackgroundService4Update.getVersionInfo(service));

        DownloadBackgroundService4Update.getFinishLatch(this.service).countDown();
    }

    @Override /* 下载取消 */
    public void onCancelled(DownloadManager2.DownloadTask task) {
        DownloadBackgroundService4Update.gDebug.debug("Download for update cancelled, url: " + task.url);

        UpdateController.getInstance().resetBackgroundDownloadState(DownloadBackgroundService4Update.getVersionInfo(service));

        DownloadBackgroundService4Update.getFinishLatch(this.service).countDown();
    }

    @Override /* 下载中的进度 */
    public void onProgress(DownloadManager2.DownloadTask task, long size, long downloadSize, long speed) {
        // Progress is only logged here; this path keeps no notification.
        DownloadBackgroundService4Update.gDebug.debug("Download for update progress update, " + downloadSize + "/" + size);
    }
}
