package app.download;

public class ProgressRunnable implements Runnable {
    public final FileResponseParser owner;
    public final long totalBytes;
    public final long bytesDone;
    public final int taskId;

    public ProgressRunnable(FileResponseParser owner, long bytesDone, long contentLength, int taskId) {
        this.owner = owner;
        this.bytesDone = bytesDone;
        this.totalBytes = contentLength;
        this.taskId = taskId;
    }

    @Override
    public void run() {
        // With a length of 0 or an unknown length of -1 no fraction can be computed, so 0 is
        // reported.
        owner.a(totalBytes > 0 ? 1.0f * bytesDone / totalBytes : 0f, totalBytes, taskId);
    }
}
