/*
 * Connects a UrlDownloadTask to its Callback2 listener while FileResponseParser writes the body to
 * dirPath/fileName. Start, completion and error events are forwarded as they arrive. Progress is
 * held back until 200 ms have passed since the task's start().
 */
package app.download;

import android.os.SystemClock;

import java.io.File;

import okhttp3.Call;
import okhttp3.Request;

public class DownloadCall extends FileResponseParser {

    public final UrlDownloadTask task;

    public DownloadCall(UrlDownloadTask task, String dirPath, String fileName) {
        super(dirPath, fileName);
        this.task = task;
    }

    @Override
    public void a(Object resultFile, int id) {
        File file = (File) resultFile;
        task.listener.onComplete(file);
    }
    @Override
    public void a(Request request, int id) {
        // The result is not stored; the start time comes from start().
        SystemClock.elapsedRealtime();
        task.listener.onStart();
    }


    @Override
    public void a(float progress, long total,int id) {
        long current = SystemClock.elapsedRealtime();
        // startTime is set only in start(). With a start at 1000 ms, an update at 1150 is dropped,
        // and one at 1250 and every later one are passed on.
        if (current - task.startTime > 200) {
            task.listener.onProgress(progress);
        }
    }


    @Override
    public void a(Call call, Exception exception, int id) {
        task.listener.onError(exception);
    }
}
