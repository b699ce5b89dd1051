/*
 * Static entry point for downloads: init prepares the cache directories, and download picks one of
 * two task types, each wrapped in a handler that reports to the caller's Listener. pendingUrls
 * holds the file names of running downloads, so a second request for the same name is ignored
 * until the handler removes it on completion or error. init must run first, because both task
 * types find their temp directory through appContext.
 */
package app.download;

import android.content.Context;

import app.base.TagLogger;
import app.io.file.FileUtils;
import app.log.LogHelper;
import app.resource.util.CachePaths;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class DownloadManager2 {

    public static final TagLogger LOG = TagLogger.getClassLogger(DownloadManager2.class);

    /**
     * Application context set by init and read by both task types to locate the temp directory.
     */
    public static Context appContext;

    /**
     * Holds file names, not URLs, of downloads in flight. The start methods add them and
     * removePending takes them out.
     */
    public static List<String> pendingUrls = new ArrayList<>();

    /**
     * All members are static, and the constructor throws, so no instance can be made.
     */
    public DownloadManager2() {
        throw new IllegalStateException("Don't instantiate DownloadManager");
    }

    public static void init(Context context) {
        appContext = context.getApplicationContext();
        File tagDir = CachePaths.getTagDir(appContext);
        if (!tagDir.exists() && !tagDir.mkdirs()) {
            LOG.error(LogHelper.builder("Fail to create dir, path: ").append(tagDir.getAbsolutePath()).toString());
        }

        File progressDir = CachePaths.getProgressDir(appContext);
        if (!progressDir.exists() && !progressDir.mkdirs()) {
            LOG.error(LogHelper.builder("Fail to create dir, path: ").append(progressDir.getAbsolutePath()).toString());
        }

        // The temp directory is emptied on every init. If the delete fails, mkdirs below also
        // returns false because the directory still exists, so both errors are logged.
        File cbTempDir = CachePaths.getCbTempDir(appContext);
        if (cbTempDir.exists() && !FileUtils.deleteRecursively(cbTempDir)) {
            LOG.error(LogHelper.builder("Fail to delete dir, path: ").append(cbTempDir.getAbsolutePath()).toString());
        }
        if (!cbTempDir.mkdirs()) {
            LOG.error(LogHelper.builder("Fail to create dir, path: ").append(cbTempDir.getAbsolutePath()).toString());
        }
    }

    /**
     * Synchronized on the class together with downloadUrl and removePending, so the check and the
     * add act as one step, and two calls for the same file name start only one task.
     */
    public static synchronized void downloadTask(String url, String fileName, File file, Listener listener) {
        if (isPending(fileName)) {
            return;
        }
        pendingUrls.add(fileName);
        DownloadTask downloadTask = new DownloadTask(url, fileName, new DownloadResultListener(listener, fileName, file));
        downloadTask.start();
    }

     /**
      * Removes only the first equal entry. The start methods never add a duplicate, so a single
      * removal clears the name.
      */
     public static synchronized void removePending(String url) {
        Iterator<String> iterator = pendingUrls.iterator();
        while (iterator.hasNext()) {
            String urlString = iterator.next();
            if (urlString.equals(url)) {
                iterator.remove();
                break;
            }
        }
    }

    /**
     * isUrl true goes to downloadUrl and UrlDownloadTask, false goes to downloadTask and
     * DownloadTask. Both paths fetch into the temp directory under fileName and are then renamed
     * to file by their handler.
     */
    public static void download(String url, String fileName, boolean isUrl,File file, Listener listener) {
        if (isUrl) {
            downloadUrl(url, fileName, file, listener);
        } else {
            downloadTask(url, fileName, file, listener);
        }
    }

    public static synchronized void downloadUrl(String url, String fileName, File file, Listener listener) {
        if (isPending(fileName)) {
            return;
        }
        pendingUrls.add(fileName);
        UrlDownloadTask downloadTask = new UrlDownloadTask(url, fileName, new DownloadResultHandler(listener, fileName, file));
        downloadTask.start();
    }

    public static boolean isPending(String fileName) {
        if (!(pendingUrls == null || pendingUrls.isEmpty())) {
            for (String name : pendingUrls) {
                if (fileName.equals(name)) {
                    return true;
                }
            }
        }
        return false;
    }

    public static interface Listener {

        public abstract void onStart();

        public abstract void onProgress(float progress);

        public abstract void onComplete(File file);

        /**
         * Both handlers pass the file name here, not an error text.
         */
        public abstract void onFailure(String msg);
    }
}
