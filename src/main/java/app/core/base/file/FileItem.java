package app.core.base.file;

import android.content.Context;
import android.os.Build;
import android.util.DisplayMetrics;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Files that the log collection writes into its info dir, one item per file.
 */
public class FileItem {

    /**
     * One file to write; write() fills it.
     */
    public abstract static class Item {
        public Context context;
        public File file;

        public Item(Context context, File file) {
            this.context = context;
            this.file = file;
        }

        public abstract void write() throws IOException;

        /**
         * Makes the file and its parent dirs when missing; true when the file is there afterwards.
         */
        public boolean touch(File file) {
            File parent = file.getParentFile();
            if (parent != null && !parent.exists() && !parent.mkdirs()) {
                return false;
            }
            try {
                return file.exists() || file.createNewFile();
            } catch (IOException e) {
                return false;
            }
        }

        /**
         * Writes the line and a line break.
         */
        public void writeToStream(FileOutputStream outputStream, String line) throws IOException {
            outputStream.write((line + "\n").getBytes(StandardCharsets.UTF_8));
        }
    }

    /**
     * The device's build and screen facts, one "name: value" line each.
     */
    public static class DeviceInfoItem extends Item {

        public DeviceInfoItem(Context context, File file) {
            super(context, file);
        }

        @Override
        public void write() throws IOException {
            if (!touch(file)) {
                throw new IOException("Fail to create file, path: " + file.getAbsolutePath());
            }
            DisplayMetrics metrics = context.getResources().getDisplayMetrics();
            try (FileOutputStream outputStream = new FileOutputStream(file)) {
                writeToStream(outputStream, "Brand: " + Build.BRAND);
                writeToStream(outputStream, "Manufacturer: " + Build.MANUFACTURER);
                writeToStream(outputStream, "Model: " + Build.MODEL);
                writeToStream(outputStream, "Device: " + Build.DEVICE);
                writeToStream(outputStream, "Android: " + Build.VERSION.RELEASE + " (" + Build.VERSION.SDK_INT + ")");
                writeToStream(outputStream, "Display: " + Build.DISPLAY);
                writeToStream(outputStream, "Screen: " + metrics.widthPixels + "x" + metrics.heightPixels + ", " + metrics.densityDpi + " dpi");
            }
        }
    }
}
