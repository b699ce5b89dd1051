/*
 * Renders a drawable into a bitmap of the requested size and writes it as a PNG into the app's
 * private "savetemp" directory, returning the target file.
 */
package app.resource.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import app.base.TagLogger;
import app.util2.AppUtils;

public class BitmapSaver {
    public static final TagLogger log = TagLogger.getClassLogger(BitmapSaver.class);

    public static File saveDrawableAsPng(Context context, Drawable drawable, String outputFileName, int targetWidth, int targetHeight) {
        // A null drawable yields null instead of a file, so callers must check the result before
        // using it.
        if (drawable == null) {
            log.error("saveBitmapToFile: ===> Drawable is null");
            return null;
        }
        // getSaveTempDir2 creates the directory when it is absent, so the stream can open on first
        // use.
        File savedFile = new File(CachePaths.getSaveTempDir2(context), outputFileName);
        Bitmap bitmap = AppUtils.drawableToBitmap(drawable, targetWidth, targetHeight);
        FileOutputStream out = null;
        try {
            out = new FileOutputStream(savedFile);
            // PNG is lossless, so the quality value of 85 does not change the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 85, out);
            out.flush();
            out.close();

        } catch (IOException e) {
            log.errorWithStack(e);
            if (out != null) {
                try {
                    out.close();
                } catch (IOException ex) {
                    ex.printStackTrace();
                }
            }
        }
        // Reached both after a successful write and after a caught IOException.
        return savedFile;
    }
}
