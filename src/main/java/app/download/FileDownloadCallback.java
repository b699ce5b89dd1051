/*
 * Forwards the download events of a DownloadTask to its Callback2 listener, reading the task
 * through DownloadTask's static accessors. The completion result is cast to File before it is
 * passed on. Progress is forwarded only after more than 200 ms have passed since the task's
 * start().
 */
package app.download;

import android.os.SystemClock;

import java.io.File;

import d.q.a.a.b.d_2;

import okhttp3.Call;
import okhttp3.Request;

public class FileDownloadCallback extends d_2 {

    public final DownloadTask task;

    public FileDownloadCallback(DownloadTask task, String dirPath, String fileName) {
        super(dirPath, fileName);
        this.task = task;
    }

    @Override
    public void a(Object resultFile, int id) {
        File file = (File) resultFile;
        DownloadTask.getListener(task).onComplete(file);
    }
    @Override
    public void a(Request request, int id) {
        DownloadTask.setStartTime(task, SystemClock.elapsedRealtime());
        DownloadTask.getListener(task).onStart();
    }


    @Override
    public void a(float progress, long total,int id) {
        // Example: for a task started at 5000 ms, an update at 5100 is dropped and one at 5300 is
        // forwarded.
        long current = SystemClock.elapsedRealtime();
        if (current - DownloadTask.getStartTime(task) > 200) {
            DownloadTask.getListener(task).onProgress(progress);
        }
    }


    @Override
    public void a(Call call, Exception exception, int id) {
        DownloadTask.getListener(task).onError(exception);
    }
}
