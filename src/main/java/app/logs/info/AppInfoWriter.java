/*
 * Writes a plain-text report of the app version, OS version, locale, model and manufacturer to the
 * item's file. The stream is opened in write and closed before write returns. Each line goes
 * through writeLine, which writes only while the stream is open and drops IOExceptions, so one
 * failed line doesn't abort the rest.
 */
package app.logs.info;

import android.content.Context;
import android.os.Build;

import app.base.TagLogger;
import app.core.base.file.FileItem;
import app.io.file.SystemPropertyUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

public class AppInfoWriter extends FileItem.Item {
    public static final TagLogger LOG = TagLogger.getLogger("AppInfoPrinter");
    public Context context;
    /**
     * Non-null only while write is running; writeLine checks it, so calls outside write do
     * nothing.
     */
    public FileOutputStream outputStream;

    public AppInfoWriter(Context context, File file) {
        super(context, file);
        this.context = context.getApplicationContext();
    }

    @Override
    public void write() throws IOException {
        File file = this.file;
        // touch comes from FileItem.Item; when it reports failure, the method logs and returns
        // without writing.
        if (!touch(file)) {
            LOG.error(new StringBuilder("Fail to touch file, path: ").append(file.getAbsolutePath()).toString());
            return;
        }
        // Opening without append truncates any earlier report.
        outputStream = new FileOutputStream(file);
        try {
            SystemPropertyUtil.AppInfo appInfo = SystemPropertyUtil.getAppInfo(context, context.getPackageName());
            // The version line, such as "Build Version: 2.1 (21)", is left out when app info can't
            // be read.
            if (appInfo != null) {
                writeLine("Build Version: " + appInfo.versionName + " (" + appInfo.versionCode + ")");
            }
            // Release then SDK level with no space between, e.g. "OS Version: 14(34)".
            writeLine("OS Version: " + Build.VERSION.RELEASE + "(" + Build.VERSION.SDK_INT + ")");
            writeLine("Language: " + Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
            writeLine("Model: " + Build.MODEL);
            writeLine("Manufacture: " + Build.MANUFACTURER);

            writeAppInfo();
        } finally {
            // Close errors are swallowed, and the field is nulled so later writeLine calls write
            // nothing.
            if (outputStream != null) {
                try {
                    outputStream.close();
                } catch (IOException e) {
                }
                outputStream = null;
            }
        }
    }

    public void writeLine(String line) {
        try {
            if (outputStream != null) {
                writeToStream(outputStream, line);
            }
        } catch (IOException e) {
        }
    }

    public void writeAppInfo() {
        throw null;
    }
}
