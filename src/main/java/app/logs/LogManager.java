/*
 * Process-wide holder of the host-supplied InitParamsCallback and of the Context used to place log
 * files under the app's external files directory. getInstance creates the single instance lazily.
 * setInitParamsCallback must run before collectors or feedback tasks read callback, which they
 * cast to AppCallback. The extra-info directory and the timestamped zip paths are only computed
 * here; no file or directory is created.
 */
package app.logs;

import android.content.Context;
import android.net.Uri;
import android.widget.ImageView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class LogManager {
    /**
     * Volatile so the double-checked locking in getInstance hands other threads a fully
     * constructed instance.
     */
    public static volatile LogManager instance;

    /**
     * Set to true only by setInitParamsCallback; nothing shown here resets it.
     */
    public boolean initialized;

    public Context context;

    public InitParamsCallback callback;

    public LogManager(Context context) {
        this.context = context;
    }

    /**
     * Returns the one shared instance; only the Context passed on the very first call is kept, and
     * contexts from later callers are ignored. The outer null check skips the lock once the
     * instance exists, and the inner one stops two racing threads from both constructing it.
     */
    public static LogManager getInstance(Context context) {
        if (instance == null) {
            synchronized (LogManager.class) {
                if (instance == null) {
                    instance = new LogManager(context);
                }
            }
        }
        return instance;
    }

    /**
     * Builds, without creating it, a path such as logs_<yyyyMMddHHmmss>.zip in the external files
     * dir; two calls within the same second give the same name, and Locale.US keeps the digits
     * ASCII.
     */
    public File createLogsZipFile() {
        final String TIME_FORMAT_PATTERN = "yyyyMMddHHmmss";
        final String INFO_ZIP_FILE_NAME_FORMAT = "logs_%s.zip";

        SimpleDateFormat timeFormat = new SimpleDateFormat(TIME_FORMAT_PATTERN, Locale.US);
        String time = timeFormat.format(new Date());
        return new File(context.getExternalFilesDir(null), String.format(Locale.US, INFO_ZIP_FILE_NAME_FORMAT, time));
    }

    /**
     * Rejects null with IllegalArgumentException, so initialized becomes true only together with a
     * usable callback; a second call replaces the earlier callback.
     */
    public void setInitParamsCallback(InitParamsCallback callback) {
        if (callback == null) {
            throw new IllegalArgumentException("InitParamsCallback shouldn't be null");
        }
        this.callback = callback;
        initialized = true;
    }

    /**
     * Connection settings passed to the ticket client in FeedbackTask's constructor.
     */
    public static class DeskParams {
        public String domain;
        public String apiKey;
        public String appSecret;

        public DeskParams(String domain, String apiKey, String appSecret) {
            this.domain = domain;
            this.apiKey = apiKey;
            this.appSecret = appSecret;
        }
    }

    /**
     * What the host app gives the feedback screen and the log collection; the host sets it once at
     * start-up (setInitParamsCallback).
     */
    public interface InitParamsCallback {
        DeskParams getDeskParams();

        LogsCollector updateCallback();

        String getProductName();

        String getLogDirPath();

        String getCacheDirPath();

        List<KeyValue> getFeedbackTypes();

        void reload();

        void loadImage(Context context, Uri uri, ImageView imageView);
    }

    /**
     * Points at the hidden .extra_info directory, which LogsCollector fills with device info, zips
     * and deletes; the directory is not created here.
     */
    public File getExtraInfoFile() {
        final String COMMON_EXTRA_DIR = ".extra_info";

        return new File(context.getExternalFilesDir(null), COMMON_EXTRA_DIR);
    }
}
