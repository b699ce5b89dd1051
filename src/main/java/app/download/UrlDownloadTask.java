/*
 * Holds one download's URL, file name and Callback2, and start() passes a DownloadCall that writes
 * the body XOR-encoded into the temp directory and reads startTime and listener directly from
 * these public fields.
 */
package app.download;

import android.os.SystemClock;

import app.resource.util.CachePaths;

import d.q.a.a.a.a_2;

public class UrlDownloadTask implements DownloadCallbacks {

    public DownloadCallbacks.Callback2 listener;

    public String fileName;

    public String url;

    public long startTime;

    public UrlDownloadTask(String url, String fileName, DownloadCallbacks.Callback2 listener) {
        this.fileName = fileName;
        this.url = url;
        this.listener = listener;
    }

    public void start() {
        // DownloadManager2.init must have run before this, since it sets the context used to find
        // the temp directory.
        startTime = SystemClock.elapsedRealtime();
        a_2 getBuilder = new a_2();
        getBuilder.a = url;
        getBuilder.a().a(new DownloadCall(this, CachePaths.getCbTempDir(DownloadManager2.appContext).getPath(), fileName));
    }

}
