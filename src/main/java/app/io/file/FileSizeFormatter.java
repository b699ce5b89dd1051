package app.io.file;

import java.util.Locale;

/**
 * Formats a byte count for messages, such as "512 B", "1.5 KB" or "2.0 GB".
 */
public class FileSizeFormatter {
    public static String format(long size) {
        if (size < 1024) {
            return size + " B";
        }
        String[] units = {"KB", "MB", "GB", "TB"};
        double value = size;
        int unit = -1;
        while (value >= 1024 && unit < units.length - 1) {
            value /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f %s", value, units[unit]);
    }
}
