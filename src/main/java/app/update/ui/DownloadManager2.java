/*
 * Downloads files over HTTP into a resumable part file beside the target path, verifies them
 * against an optional MD5, then renames the part file onto the target. enqueue puts a task in the
 * queue after checking for duplicate ids in the queue and downloading lists, and submits work to a
 * two-thread pool. startDownload does the transfer on the calling thread, retrying failed attempts
 * and reporting through an optional listener. cancel and the pause flag stop a transfer by setting
 * flags on the shared DownloadTask, which the read loop checks before each chunk is written.
 */
package app.update.ui;

import android.os.SystemClock;
import android.text.TextUtils;

import app.log.LogHelper;
import app.base.TagLogger;
import app.io.file.FileUtils;
import app.io.file.HexUtils;
import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URL;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class DownloadManager2 {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));
    /**
     * Tasks looked up by id in enqueue, cancel and cancelAll; it is read and cleared here but
     * never added to in the code shown.
     */
    public final List<DownloadTask> downloading = new ArrayList();
    /**
     * At most two submitted tasks run at once; release shuts this pool down for good, so enqueue
     * cannot be used afterwards.
     */
    public ExecutorService executor = Executors.newFixedThreadPool(2);
    /**
     * May be null; every callback is guarded, and the extra callbacks need a
     * DownloadListenerAdapter.
     */
    public DownloadManager2.DownloadListener listener;
    public final List<DownloadTask> queue = new ArrayList();

    public static DownloadListener getListener(DownloadManager2 manager) {
        return manager.listener;
    }

    public static List getQueue(DownloadManager2 manager) {
        return manager.queue;
    }

    public static List getDownloading(DownloadManager2 manager) {
        return manager.downloading;
    }

    /**
     * shutdownNow interrupts running workers; both lists are cleared without any listener
     * callback.
     */
    public static void release(DownloadManager2 manager) {
        manager.executor.shutdownNow();
        manager.queue.clear();
        manager.downloading.clear();
    }

    public static void startDownload(DownloadManager2 manager, DownloadManager2.DownloadTask task) {
        manager.startDownload(task);
    }

    /**
     * Any of the three may still be null when an attempt fails early, and they are handed to a
     * separate thread so the download thread does not wait on closing.
     */
    public final void closeAsync(final InputStream input, final OutputStream output, final HttpURLConnection conn) {
        new Thread(new CloseConnectionRunnable(this, output, input, conn)).start();
    }

    /**
     * Returns null when the digest or the file cannot be opened, and startDownload treats that as
     * a mismatch; a read error is rethrown as a RuntimeException.
     */
    public static String computeMd5(File file) {
        MessageDigest digest;
        try {
            digest = MessageDigest.getInstance("");
        } catch (NoSuchAlgorithmException e) {
            logger.errorWithThrowable("Exception while getting digest", e);
            return null;
        }

        FileInputStream input;
        try {
            input = new FileInputStream(file);
        } catch (FileNotFoundException e) {
            logger.errorWithThrowable("Exception while getting FileInputStream", e);
            return null;
        }

        byte[] buffer = new byte[8192];

        int read;
        try {
            while((read = input.read(buffer)) > 0) {
                digest.update(buffer, 0, read);
            }
        } catch (IOException e) {
            throw new RuntimeException("Unable to process file for MD5", e);
        } finally {
            try {
                input.close();
            } catch (IOException e) {
            }

        }

        // BigInteger(1, ...) reads the digest as positive, so toString(16) has no sign but drops
        // leading zeros; spaces in the formatted result are turned into '0'.
        String formatted = String.format("", new Object[]{new BigInteger(1, digest.digest()).toString(16)});
        return formatted.replace(' ', '0');
    }

    // Temporary file next to the target, named after the SHA-1 of the URL and the task id
    public static File getTempFile(DownloadManager2.DownloadTask task) {
        // The same URL and id always give the same name, which is how a later attempt finds the
        // partial data to resume; if SHA-1 is unavailable the name starts with "null".
        StringBuilder builder = new StringBuilder();
        String url = task.url;
        String hash;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            digest.update(url.getBytes(), 0, url.length());
            hash = HexUtils.toHex(digest.digest());
        } catch (NoSuchAlgorithmException e) {
            logger.errorWithStack(e);
            hash = null;
        }
        String name = builder.append(hash).append("_").append(task.id).append(".download").toString();
        return new File(new File(task.path).getParentFile(), name);
    }

    /**
     * Linear search returning the first task with a matching id, or null when none matches or the
     * list is empty.
     */
    public final DownloadManager2.DownloadTask findTask(List<DownloadManager2.DownloadTask> tasks, long id) {
        Iterator iterator = tasks.iterator();

        DownloadManager2.DownloadTask task;
        while(true) {
            if (!iterator.hasNext()) {
                task = null;
                break;
            }

            task = (DownloadManager2.DownloadTask)iterator.next();
            if (task.id == id) {
                break;
            }
        }

        return task;
    }

    /**
     * Runs on the calling thread and returns only when the task completes, fails, is cancelled or
     * pauses. Failure reasons passed to onFailed are 1 after three failed attempts, 2 when the
     * rename fails and 3 on an MD5 mismatch.
     */
    public final void startDownload(final DownloadManager2.DownloadTask task) {
        LogHelper.appendAndLog(LogHelper.builder("==> startDownload, url:"), task.url, logger);
        if (this.listener != null) {
            // The listener has to be a DownloadListenerAdapter
            DownloadManager2.DownloadListenerAdapter adapter = (DownloadManager2.DownloadListenerAdapter) this.listener;
        }

        final File targetFile = new File(task.path);
        // An existing target counts as done: no request is made and no MD5 check runs.
        if (targetFile.exists()) {
            LogHelper.logWithValue("Target file already exist, just complete. TargetFile:", targetFile, logger);
            if (this.listener != null) {
                this.listener.onCompleted(task);
            }

        } else {
            HttpURLConnection conn = null;
            InputStream input = null;
            OutputStream output = null;
            int retries = 0;

            // Each pass is one attempt; only an IOException loops back, and the part file kept
            // from the failed pass lets the next request resume with a Range header.
            while (true) {
                try {
                    conn = (HttpURLConnection) FirebasePerfUrlConnection.instrument((new URL(task.url)).openConnection());
                    // Timeouts are in milliseconds.
                    conn.setConnectTimeout(8000);
                    conn.setReadTimeout(5000);
                    if (task.referer != null) {
                        conn.setRequestProperty("Referer", task.referer);
                    }

                    conn.setRequestProperty("user-agent", "Mozilla/5.0 (Linux; Android 4.4; Nexus 5 Build/_BuildID_) AppleWebKit/537.36 (KHTML, like Gecko) Version/4.0 Chrome/30.0.0.0 Mobile Safari/537.36");
                    File tempFile = getTempFile(task);
                    long downloaded;
                    if (!tempFile.exists()) {
                        FileUtils.ensureParentDirectory(tempFile);
                        downloaded = 0L;
                    } else {
                        logger.info("file already exist, goon download");
                        downloaded = tempFile.length();
                        conn.setRequestProperty("Range", "bytes=" + downloaded + "-");
                    }

                    conn.connect();
                    // 206 Partial Content means the server honoured the Range header.
                    if (downloaded > 0L && conn.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                        // The server ignored the Range and sends the whole file, so the part file starts again.
                        downloaded = 0L;
                    }
                    String mimeType = conn.getHeaderField("content-type");
                    logger.info("get mime type from header:" + mimeType + ", url:" + task.url);
                    if (mimeType != null && mimeType.equals("image")) {
                        mimeType = "image/*";
                    }

                    if (this.listener != null) {
                        ((DownloadManager2.DownloadListenerAdapter)this.listener).onMimeType(task, mimeType);
                    }

                    // Total size is what was already on disk plus what this response sends, e.g.
                    // 4000 bytes resumed and a Content-Length of 6000 give 10000. When the length
                    // is unknown getContentLength is -1, so from a fresh start fileLength is -1
                    // and progress is never reported.
                    long fileLength = conn.getContentLength() + downloaded;
                    if (this.listener != null) {
                        ((DownloadManager2.DownloadListenerAdapter)this.listener).onFileLength(task, fileLength);
                    }

                    input = conn.getInputStream();

                    // Append only when resuming; a fresh start, including the reset above,
                    // truncates the part file.
                    if (downloaded > 0L) {
                        output = new FileOutputStream(tempFile, true);
                    } else {
                        output = new FileOutputStream(tempFile);
                    }

                    byte[] buf = new byte[8192];
                    long lastTime = SystemClock.elapsedRealtime();
                    long lastDownloaded = downloaded;
                    int read;

                    // The flags are checked after a chunk is read but before it is written, so
                    // that chunk is dropped.
                    while ((read = input.read(buf)) != -1) {
                        if (task.cancelled) {
                            if (tempFile.exists()) {
                                // Cancelling discards the partial data, unlike pausing, which
                                // keeps the part file so a later startDownload resumes from its
                                // length.
                                tempFile.delete();
                            }

                            input.close();
                            if (this.listener != null) {
                                this.listener.onCancelled(task);
                            }

                            logger.info("Cancelled, url:" + task.url);
                            return;
                        }

                        if (task.paused) {
                            input.close();
                            if (this.listener != null) {
                                ((DownloadManager2.DownloadListenerAdapter)this.listener).onPaused(task);
                            }

                            logger.info("Paused, url:" + task.url);
                            return;
                        }

                        downloaded += read;
                        long now = SystemClock.elapsedRealtime();
                        // Reports at most about once a second and only when the total size is
                        // known.
                        if (fileLength > 0L && this.listener != null && now - lastTime > 1000L) {
                            // Bytes since the last report divided by whole elapsed seconds, e.g.
                            // 300000 bytes over 1500 ms gives 1500/1000 = 1 and a speed of 300000
                            // bytes per second.
                            long speed = (downloaded - lastDownloaded) / ((now - lastTime) / 1000L);
                            this.listener.onProgress(task, fileLength, downloaded, speed);
                            lastDownloaded = downloaded;
                            lastTime = now;
                        }

                        output.write(buf, 0, read);
                    }

                    // The task leaves the queue once the stream ends, before verification or
                    // rename.
                    queue.remove(task);
                    // A null or empty md5 skips verification.
                    if (!TextUtils.isEmpty(task.md5)) {
                        long md5Start = SystemClock.elapsedRealtime();
                        String md5 = computeMd5(tempFile);
                        logger.info("Calculate MD5 time: " + (SystemClock.elapsedRealtime() - md5Start));
                        if (md5 == null || !md5.equalsIgnoreCase(task.md5)) {
                            logger.warn("MD5 mismatch. Expected: " + task.md5 + ", real: " + md5);
                            if (tempFile.exists()) {
                                tempFile.delete();
                            }

                            if (this.listener != null) {
                                this.listener.onFailed(task, 3);
                            }

                            return;
                        }
                    }

                    // The part file becomes the target only after it passes verification; a final
                    // onProgress with equal totals is sent before onCompleted.
                    if (tempFile.renameTo(new File(task.path))) {
                        if (this.listener != null) {
                            this.listener.onProgress(task, fileLength, fileLength, 0L);
                        }

                        if (this.listener != null) {
                            this.listener.onCompleted(task);
                        }

                        logger.info("Download Finished. Downloaded: " + downloaded + ", FileLength: " + fileLength);
                        return;
                    }

                    if (this.listener != null) {
                        this.listener.onFailed(task, 2);
                    }

                    return;
                } catch (IOException e) {
                    // The third consecutive IOException ends the task; the part file is left in
                    // place.
                    if (++retries >= 3) {
                        logger.errorWithThrowable("Download failed: " + task.url, e);
                        this.queue.remove(task);
                        if (this.listener != null) {
                            this.listener.onFailed(task, 1);
                        }
                        return;
                    }

                    logger.info("Download error: " + e.getMessage() + ", retry: " + retries);
                } finally {
                    // Runs on every exit from an attempt, including the returns above and each
                    // retry.
                    this.closeAsync(input, output, conn);
                }
            }

        }
    }

    /**
     * Duplicates are detected by id in both lists; returns false without changing anything for a
     * duplicate.
     */
    public boolean enqueue(DownloadManager2.DownloadTask task) {
        boolean exists = false;
        DownloadManager2.DownloadTask queued = this.findTask(this.queue, task.id);
        if (this.findTask(this.downloading, task.id) != null) {
            exists = true;
        } else if (queued != null) {
            exists = true;
        }

        if (!exists) {
            LogHelper.appendAndLog(LogHelper.builder("Add into queue task:"), task.url, logger);
            this.queue.add(task);
            if (this.listener != null) {
                ((DownloadManager2.DownloadListenerAdapter)this.listener).onQueued(task);
            }

            // Submitted to the two-thread pool, so when more tasks are enqueued they wait for a
            // free thread.
            this.executor.execute(new RemoveTaskRunnable(this, task));
            return true;
        } else {
            logger.info("Already in tasks, skip");
            return false;
        }
    }

    /**
     * A queued task is removed and reported cancelled at once; a running one is only flagged, and
     * its read loop later deletes the part file and calls onCancelled. Returns false when the id
     * is in neither list.
     */
    public boolean cancel(long id) {
        logger.info("Cancel " + id);
        DownloadManager2.DownloadTask queued = this.findTask(this.queue, id);
        DownloadManager2.DownloadTask running;
        if (queued != null) {
            logger.info("In queue, just cancel");
            queued.cancelled = true;
            this.queue.remove(queued);
            if (this.listener != null) {
                this.listener.onCancelled(queued);
            }

            return true;
        } else {
            running = this.findTask(this.downloading, id);
            if (running != null) {
                running.cancelled = true;
                if (this.listener != null) {
                    logger.info("Downloading, begin cancelling");
                    ((DownloadManager2.DownloadListenerAdapter)this.listener).onCancelling(running);
                }

                return true;
            } else {
                logger.info("Cannot find task:" + id);
                return false;
            }
        }
    }

    public void cancelAll() {
        // Iterate over a copy, cancel() removes queued tasks from the queue
        Iterator iterator = new ArrayList(this.queue).iterator();

        DownloadManager2.DownloadTask task;
        while(iterator.hasNext()) {
            task = (DownloadManager2.DownloadTask)iterator.next();
            this.cancel(task.id);
        }

        // Iterating the live list is fine here because cancel only flags running tasks and never
        // removes them from downloading.
        iterator = this.downloading.iterator();

        while(iterator.hasNext()) {
            task = (DownloadManager2.DownloadTask)iterator.next();
            this.cancel(task.id);
        }

    }

    /**
     * True while either list holds at least one task.
     */
    public boolean hasTasks() {
        boolean result = false;
        int queued = this.queue.size();
        if (this.downloading.size() + queued > 0) {
            result = true;
        }

        return result;
    }

    public interface DownloadListener {
        void onCancelled(DownloadManager2.DownloadTask task);

        void onCompleted(DownloadManager2.DownloadTask task);

        /**
         * reason is 1, 2 or 3 as set in startDownload.
         */
        void onFailed(DownloadManager2.DownloadTask task, int reason);

        /**
         * speed is in whole bytes per second; totalBytes is the length worked out in
         * startDownload.
         */
        void onProgress(DownloadManager2.DownloadTask task, long totalBytes, long downloadedBytes, long speed);
    }

    /**
     * Empty defaults for the extra callbacks that startDownload, enqueue and cancel call by
     * casting the listener.
     */
    public abstract static class DownloadListenerAdapter implements DownloadManager2.DownloadListener {
        public void onCancelling(DownloadManager2.DownloadTask task) {
        }

        public void onFileLength(DownloadManager2.DownloadTask task, long length) {
        }

        public void onMimeType(DownloadManager2.DownloadTask task, String mimeType) {
        }

        public void onPaused(DownloadManager2.DownloadTask task) {
        }

        public void onQueued(DownloadManager2.DownloadTask task) {
        }

        public void onStart() {
        }
    }

    public static class DownloadTask {
        /**
         * Set by cancel on another thread and read by the download loop before each chunk is
         * written.
         */
        public boolean cancelled;
        /**
         * Nothing here sets it; when true, the download loop stops and keeps the part file.
         */
        public boolean paused;
        public long id;
        /**
         * Expected MD5 compared ignoring case; null or empty disables the check.
         */
        public String md5;
        /**
         * Target file; its parent directory also holds the part file.
         */
        public String path;
        /**
         * Sent as the Referer header only when not null.
         */
        public String referer;
        public String url;

        public DownloadTask() {
        }

        public DownloadTask(long id, String url, String path, String referer, String md5) {
            this.id = id;
            this.url = url;
            this.referer = referer;
            this.path = path;
            this.md5 = md5;
        }
    }
}
