/*
 * Adapts Callback2 events from a DownloadTask to a DownloadManager2.Listener, renames the finished
 * temp file to file, and removes fileName from the pending list when the download completes or
 * fails.
 */
package app.download;

import java.io.File;

public final class DownloadResultListener implements DownloadCallbacks.Callback2 {

    public final DownloadManager2.Listener listener;
    public final String fileName;
    public final File file;

    public DownloadResultListener(DownloadManager2.Listener listener, String fileName, File file) {
        this.listener = listener;
        this.fileName = fileName;
        this.file = file;
    }

    @Override
    public void onProgress(float progress) {
        DownloadManager2.LOG.info("progress: " + progress);
        listener.onProgress(progress);
    }

    @Override
    public void onError(Exception e) {
        DownloadManager2.LOG.errorWithThrowable("Download file failed", e);
        // The pending entry is dropped after reporting, so the same file name can be requested
        // again.
        listener.onFailure(fileName);
        DownloadManager2.removePending(fileName);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onComplete(File source) {
        // A null or missing source gives the Listener no callback, but the pending entry is still
        // cleared. If the rename fails, the Listener gets onFailure with the file name.
        if (source != null && source.exists()) {
            if (source.renameTo(file) && file.exists()) {
                listener.onComplete(file);
            } else {
                listener.onFailure(fileName);
            }
        }
        DownloadManager2.removePending(fileName);
    }
}
