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
        // With a length of 0 the fraction is NaN or Infinity. With an unknown length of -1 it is
        // negative.
        owner.a(1.0f * bytesDone / totalBytes, totalBytes, taskId);
    }
}
