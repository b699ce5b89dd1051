package app.update.ui;

public class RemoveTaskRunnable implements Runnable {
    public final FileDownloadManager manager;
    public final FileDownloadManager.DownloadTask task;

    public RemoveTaskRunnable(FileDownloadManager manager, FileDownloadManager.DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        // Remove the current task from the queue
        FileDownloadManager.getQueue(this.manager).remove(task);

        // Check whether the task is cancelled or paused.
        if (task.cancelled || task.paused) {
            return;
        }

        // Add the current task to the downloading task list
        FileDownloadManager.getDownloading(this.manager).add(task);

        try {
            FileDownloadManager.runDownload(this.manager, task);
        } finally {
            FileDownloadManager.logger.info("Remove from running task:" + task.url);
            // Remove the current task from the downloading task list
            FileDownloadManager.getDownloading(this.manager).remove(task);
        }

        // Once no tasks remain and a listener is set, the manager is released before the listener
        // is notified.
        if (!this.manager.hasTasks() && FileDownloadManager.getListener(this.manager) != null) {
            FileDownloadManager.release(this.manager);
            ((FileDownloadManager.DownloadListenerAdapter) FileDownloadManager.getListener(this.manager)).onStart();
        }
    }
}
