/*
 * Adapts Callback2 events from a UrlDownloadTask to a DownloadManager2.Listener, moves the
 * downloaded temp file to its final File, and clears the file name from the pending list once the
 * download ends.
 */
package app.download;

import java.io.File;

public final class DownloadResultHandler implements DownloadCallbacks.Callback2 {

    public final DownloadManager2.Listener listener;
    public final String fileName;
    public final File file;

    public DownloadResultHandler(DownloadManager2.Listener listener, String fileName, File file) {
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
        // Clearing the pending entry after the failure lets a later request for the same file name
        // start again.
        listener.onFailure(fileName);
        DownloadManager2.removePending(fileName);
    }

    @Override
    public void onStart() {
        listener.onStart();
    }

    @Override
    public void onComplete(File source) {
        // When source is null or missing, no Listener callback fires, but the pending entry is
        // still removed below. A failed rename is reported as onFailure with the file name.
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
