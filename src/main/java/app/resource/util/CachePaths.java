/*
 * Builds File locations under the app's internal files directory for tagged, progress, temporary
 * and per-image resources. Only getSaveTempDir2 and getCbTempDir create their directory; the other
 * methods just compose a path and leave creating it to the caller. The daily, explore and
 * recommend directories all nest under the "tag" directory returned by getTagDir.
 */
package app.resource.util;

import android.content.Context;

import java.io.File;

import app.base.TagLogger;
import app.log.LogHelper;

public class CachePaths {
    public static final TagLogger log = TagLogger.getClassLogger(CachePaths.class);

    /**
     * For example, this resolves to <filesDir>/tag/daily.
     */
    public static File getDailyDir(Context context) {
        return new File(getTagDir(context), CachePaths.getDailyName());
    }

    public static File getExploreDir(Context context) {
        return new File(getTagDir(context), CachePaths.getExploreName());
    }

    public static File getRecommendDir(Context context) {
        return new File(getTagDir(context), CachePaths.getRecommendName());
    }

    public static String getDailyName() {
        return "daily";
    }

    public static String getExploreName() {
        return "explore";
    }

    public static String getRecommendName() {
        return "recommend";
    }

    /**
     * Creates the directory when it is absent; a failed mkdirs is only logged, and the File is
     * returned either way.
     */
    public static File getSaveTempDir2(Context context) {
        File dir = new File(context.getFilesDir().getPath(), "savetemp");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                log.error("Create caller show temp dir failed in getSaveTempDir() method");
            }
        }
        return dir;
    }


    /**
     * Uses the same create-if-missing steps as getSaveTempDir2, but under "cbtemp".
     */
    public static File getCbTempDir(Context context) {
        String path = context.getFilesDir().getPath();
        File dir = new File(path, "cbtemp");
        if (!dir.exists()) {
            if (!dir.mkdirs()) {
                log.error("Create caller show temp dir failed in getCBTempDir() method");
            }
        }
        return dir;
    }

    public static File getFilesSubDir(Context context, String name) {
        return new File(context.getFilesDir().getPath(), name);
    }

    public static File getTagDir(Context context) {
        return new File(context.getFilesDir(), "tag");
    }

    /**
     * Per-image files live in a subdirectory named after the image, so image "cat" gives
     * <filesDir>/cat/cat_bottom.
     */
    public static File getBottomFile(Context ctx, String imageName) {
        File parent = getFilesSubDir(ctx, imageName);
        return new File(parent, LogHelper.concat(imageName, "_bottom"));
    }

    public static File getSvgFile(Context ctx, String imageName) {
        File parent = getFilesSubDir(ctx, imageName);
        return new File(parent, LogHelper.concat(imageName, "_svg"));
    }

    /**
     * Unlike the bottom and svg files, tag files sit directly in the shared tag directory and use
     * the image name unchanged.
     */
    public static File getTagFile(Context ctx, String imageName) {
        File parent = CachePaths.getTagDir(ctx);
        return new File(parent, imageName);
    }

    public static File getProgressDir(Context context) {
        return new File(context.getFilesDir(), "progress");
    }

    /**
     * Builds the same directory as getProgressDir, then names the file inside it after imageTag.
     */
    public static File getProgressFile(Context context, String imageTag) {
        File parent = new File(context.getFilesDir().getPath(), "progress");
        return new File(parent, imageTag);
    }

}
