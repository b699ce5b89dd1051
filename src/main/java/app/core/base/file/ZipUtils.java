package app.core.base.file;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Zips dirs (or files) into one zip; each keeps its own name as the top folder of its entries.
 */
public class ZipUtils {

    /**
     * Null and missing entries are skipped. False when nothing was there to zip or writing fails;
     * the half-written zip is deleted then.
     */
    public static boolean zip(List<File> dirs, File zipFile) {
        boolean any = false;
        for (File dir : dirs) {
            any |= dir != null && dir.exists();
        }
        if (!any) {
            return false;
        }
        File parent = zipFile.getParentFile();
        if (parent != null && !parent.exists() && !parent.mkdirs()) {
            return false;
        }
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipFile))) {
            for (File dir : dirs) {
                if (dir != null && dir.exists()) {
                    add(out, dir, dir.getName());
                }
            }
            return true;
        } catch (IOException e) {
            zipFile.delete();
            return false;
        }
    }

    private static void add(ZipOutputStream out, File file, String name) throws IOException {
        if (file.isDirectory()) {
            out.putNextEntry(new ZipEntry(name + "/"));
            out.closeEntry();
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    add(out, child, name + "/" + child.getName());
                }
            }
            return;
        }
        out.putNextEntry(new ZipEntry(name));
        try (InputStream in = new FileInputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        }
        out.closeEntry();
    }
}
