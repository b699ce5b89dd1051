/*
 * Gathers diagnostic files for feedback. It writes device info into the hidden extra-info
 * directory, zips that directory together with the host's log and cache directories, and removes
 * the temporary files afterwards. LogManager supplies the extra-info and zip paths, and the host
 * callback, cast to AppCallback, supplies the log and cache directories. FeedbackTask calls
 * clearLogs, then zipLogs, then removeZipFile, in that order.
 */
package app.logs;

import android.content.Context;
import android.os.Build;
import android.util.Pair;

import app.base.TagLogger;
import app.core.base.file.FileItem;
import app.io.file.FileUtils;
import app.core.base.file.ZipUtils;
import app.host.init.params.impl.AppCallback;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class LogsCollector {
    public static final TagLogger LOG = TagLogger.getLogger("ThLogsCollector");

    public Context context;
    public LogManager logManager;

    public LogsCollector(Context context) {
        // Keeps the application context so the collector doesn't hold an Activity; if this call
        // creates the LogManager, the singleton keeps that context too.
        this.context = context.getApplicationContext();
        logManager = LogManager.getInstance(this.context);
    }

    /**
     * Returns one item that writes device_info.log inside the extra-info directory; clearLogs
     * calls write on each item.
     */
    public List<FileItem.Item> getDeviceInfoItems() {
        final String INFO_FILE_NAME = "device_info.log";
        List<FileItem.Item> list = new ArrayList<>();
        File logDir = getLogDir();
        list.add(new FileItem.DeviceInfoItem(context, new File(logDir, INFO_FILE_NAME)));
        return list;
    }

    /**
     * Pairs for the plain-text block in feedback messages. With release R, model M and
     * manufacturer F, the Model entry reads "R@M [F]". A default locale of en/US gives "en_US",
     * and an empty country gives "en_".
     */
    public List<Pair<String, String>> getDeviceInfoPairs() {
        List<Pair<String, String>> list = new ArrayList<>();

        list.add(new Pair<>("Model", new StringBuilder().append(Build.VERSION.RELEASE).append("@").append(Build.MODEL).append(" [").append(Build.MANUFACTURER).append("]").toString()));
        list.add(new Pair<>("Language", Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry()));

        return list;
    }

    public File getLogDir() {
        return logManager.getExtraInfoFile();
    }

    /**
     * Returns the new zip, or null when ZipUtils.zip reports failure.
     */
    public File zipLogs() {
        List<File> dirs = new ArrayList<>();
        // A missing callback or a null path puts a null entry in the list instead of skipping it,
        // so dirs always holds three entries in this order: log dir, cache dir, extra-info dir.
        dirs.add(logManager.callback==null || ((AppCallback) logManager.callback).getLogDirPath()==null ? null : new File(((AppCallback) logManager.callback).getLogDirPath()));
        dirs.add(logManager.callback==null || ((AppCallback) logManager.callback).getCacheDirPath()==null ? null : new File(((AppCallback) logManager.callback).getCacheDirPath()));
        dirs.add(logManager.getExtraInfoFile());

        File zipFile = logManager.createLogsZipFile();
        if (!ZipUtils.zip(dirs, zipFile)) {
            LOG.error("Fail to zip log dirs.");
            return null;
        }

        return zipFile;
    }

    /**
     * If an existing directory can't be deleted, it logs and returns without writing fresh device
     * info. Otherwise each item is rewritten, and an IOException from one item is logged without
     * stopping the rest.
     */
    public void clearLogs() {
        File logDir = getLogDir();
        if (logDir.exists() && !FileUtils.deleteRecursively(logDir)) {
            LOG.error(new StringBuilder("Fail to delete dir, path: ").append(logDir.getAbsolutePath()).toString());
            return;
        }

        List<FileItem.Item> itemList = getDeviceInfoItems();
        if (itemList != null) {
            for (FileItem.Item item : itemList) {
                try {
                    item.write();
                } catch (IOException e) {
                    LOG.errorWithStack(e);
                }
            }
        }
    }

    /**
     * Deletes the extra-info directory first, whether or not filePath exists; a failed zip
     * deletion is logged, not thrown.
     */
    public void removeZipFile(File filePath) {
        // Remove temporary device info dir
        FileUtils.deleteRecursively(logManager.getExtraInfoFile());
        if (filePath.exists()) {
            if (!filePath.delete()) {
                LOG.error(new StringBuilder("Fail to delete file, path: ").append(filePath.getAbsolutePath()).toString());
            }
        }
    }

}
