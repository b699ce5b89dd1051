package app.update.ui;

public class RemoveTaskRunnable implements Runnable {
    public final DownloadManager2 manager;
    public final DownloadManager2.DownloadTask task;

    public RemoveTaskRunnable(DownloadManager2 manager, DownloadManager2.DownloadTask task) {
        this.manager = manager;
        this.task = task;
    }

    @Override
    public void run() {
        // Remove the current task from the queue
        DownloadManager2.getQueue(this.manager).remove(task);

        // Check whether the task is cancelled or paused.
        if (task.cancelled || task.paused) {
            return;
        }

        // Add the current task to the downloading task list
        DownloadManager2.getDownloading(this.manager).add(task);

        try {
            DownloadManager2.startDownload(this.manager, task);
        } finally {
            DownloadManager2.logger.info("Remove from running task:" + task.url);
            // Remove the current task from the downloading task list
            DownloadManager2.getDownloading(this.manager).remove(task);
        }

        // Once no tasks remain and a listener is set, the manager is released before the listener
        // is notified.
        if (!this.manager.hasTasks() && DownloadManager2.getListener(this.manager) != null) {
            DownloadManager2.release(this.manager);
            ((DownloadManager2.DownloadListenerAdapter) DownloadManager2.getListener(this.manager)).onStart();
        }
    }
}
