/*
 * Holds the URL, target file name and Callback2 for one download, and starts it with a
 * FileDownloadCallback. That callback reads this task through the static accessors below.
 * startTime, recorded in start(), is the point from which progress reports are delayed by 200 ms.
 */
package app.download;

import android.os.SystemClock;

import app.base.TagLogger;
import app.resource.util.CachePaths;

import d.q.a.a.a.a_2;

public class DownloadTask implements DownloadCallbacks {

    public DownloadCallbacks.Callback2 listener;

    public String fileName;

    public String url;

    public long startTime;

    private static final TagLogger LOG = TagLogger.getLogger("DownloadTask");

    public DownloadTask(String url, String fileName, DownloadCallbacks.Callback2 listener) {
        this.fileName = fileName;
        this.url = url;
        this.listener = listener;
    }

    public static DownloadCallbacks.Callback2 getListener(DownloadTask task) {
        return task.listener;
    }

    public static long getStartTime(DownloadTask task) {
        return task.startTime;
    }

    public void start() {
        // Recorded before the request goes out, so the progress delay counts from here. The temp
        // directory comes from DownloadManager2.appContext, so init must have run first.
        startTime = SystemClock.elapsedRealtime();
        a_2 getBuilder = new a_2();
        getBuilder.a = url;
        getBuilder.a().a(new FileDownloadCallback(this, CachePaths.getCbTempDir(DownloadManager2.appContext).getPath(), fileName));
    }

    // Only returns the given value; the task's start time stays as set in start().
    public static long setStartTime(DownloadTask task, long startTime) {
        return startTime;
    }

}
