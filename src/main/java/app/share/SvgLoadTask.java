/*
 * Loads a saved SVG artwork from the cache in the background and splits its coloured regions into
 * painted and unpainted ones. doInBackground reads the cached file, XORs every byte with a fixed
 * constant and parses the text with SvgParser. SvgPathCollector groups the filled paths by colour,
 * and SvgLoadHandler stores the drawable and releases a latch that this task waits on for up to 10
 * seconds. loadRegions, called from the handler, matches the saved points against each area's
 * label to separate painted areas from the groups. onPostExecute reports onFailed if hasError is
 * set or svgInfo is still null, and onLoaded otherwise. The static getters and setters give the
 * two helper classes access to the fields.
 */
package app.share;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import app.base.TagLogger;
import app.draw.db.DrawInfoDao;
import app.model.artwork.Area;
import app.model.artwork.ColorFillGroup;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.ColorFillPath;
import app.model.artwork.PositionedIcon;
import app.model.artwork.SeedInfo;
import app.resource.util.CachePaths;
import app.util2.AppUtils;
import lib.svg.SvgParser;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class SvgLoadTask extends AsyncTask {

    public static final TagLogger LOG = TagLogger.getClassLogger(SvgLoadTask.class);

    @SuppressLint("StaticFieldLeak")
    public final Context context;

    /**
     * Used as the key for cache-file lookups and as the name passed to ColorFillGroup.
     */
    public final String svgPath;

    /**
     * The value 1 makes SvgLoadHandler also load the bottom bitmap.
     */
    public final int svgId;

    /**
     * Set by SvgLoadHandler when the parser delivers no picture; onPostExecute checks it first.
     */
    public boolean hasError;

    /**
     * Width and height of the SVG bounds, recorded in SvgPathCollector.onSvgStart.
     */
    public float scaleX;
    public float scaleY;

    public PositionedIcon bounds;

    /**
     * Stays null until loadRegions runs, and onPostExecute treats null as a failed load.
     */
    public ColorFillGroup svgInfo;

    /**
     * Areas whose parsed label matches a saved point; they are also removed from svgInfo's groups.
     */
    public CopyOnWriteArrayList<Area> drawAreas;

    public BitmapDrawable bitmapDrawable;

    /**
     * The saved record's step, or 0 when no record exists.
     */
    public int colorCount;

    /**
     * Taken from svgInfo.getAreaCount() before the painted areas are pruned.
     */
    public int sizeId;

    public Drawable drawable;

    public SvgLoadListener callback;

    public SvgLoadTask(Context context, String svgPath, int svgId) {
        this.context = context.getApplicationContext();
        this.svgPath = svgPath;
        this.svgId = svgId;
    }

    public static float getScaleX(SvgLoadTask task) {
        return task.scaleX;
    }

    public static BitmapDrawable getBitmapDrawable(SvgLoadTask task) {
        return task.bitmapDrawable;
    }

    public static float getScaleY(SvgLoadTask task) {
        return task.scaleY;
    }

    public static String getSvgPath(SvgLoadTask task) {
        return task.svgPath;
    }

    public static Drawable getDrawable(SvgLoadTask task) {
        return task.drawable;
    }

    public static Context getContext(SvgLoadTask task) {
        return task.context;
    }

    public static int getSvgId(SvgLoadTask task) {
        return task.svgId;
    }

    @Override
    public Object doInBackground(Object[] params) {
        LOG.info("doInBackground ===>");
        // An array is used so that SvgLoadHandler can write the result through a shared reference.
        boolean[] loadedFlags = new boolean[1];
        CountDownLatch latch = new CountDownLatch(1);
        String path = CachePaths.getSvgFile(this.context, this.svgPath).getAbsolutePath();
        byte[] buf = null;
        try (FileInputStream reader = new FileInputStream(path)) {
            ByteArrayOutputStream writer = new ByteArrayOutputStream();
            int len;
            // Each read fills at most 1024 bytes, and len tells how many of them are new.
            byte[] bytes = new byte[1024]; // buf length
            while ((len = reader.read(bytes)) != -1) {
                // 解密
                for (int i = 0; i < bytes.length; i++) {
                    bytes[i] = (byte) (bytes[i] ^ 0x79);
                }
                // Only the first len bytes are kept, so a short final read adds only the bytes
                // actually read.
                writer.write(bytes, 0, len);
            }
            writer.flush();
            writer.close();
            buf = writer.toByteArray();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // If the read failed or the file was empty, svgInfo stays null and onPostExecute ends in
        // onFailed.
        if (buf == null || buf.length <= 0) {
            return false;
        }
        // The decoded bytes are turned into text with the platform default charset.
        String svgPath = new String(buf);
        List groups = new ArrayList();
        SvgParser.logLevel = 3;
        SvgParser svg = SvgParser.fromString(svgPath);
        // The collector has to be attached before loadPicture, or the paths would be drawn without
        // being grouped.
        svg.elementListener = new SvgPathCollector(this, svg, groups);
        svg.loadPicture(new SvgLoadHandler(this, groups, loadedFlags, latch));

        try {
            // The await result is ignored; after a timeout the flag is returned as it is, which is
            // false unless the handler wrote it.
            latch.await(10L, TimeUnit.SECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        return loadedFlags[0];
    }

    @Override
    public void onPostExecute(Object result) {
        // The hasError check comes first, so a failed parse reports onFailed even if other fields
        // were partly set.
        result = (Boolean) result;
        if (callback != null) {
            if (hasError) {
                callback.onFailed();
            } else if (svgInfo == null) {
                callback.onFailed();
            } else {
                // The boolean result, which is the saved record's closed flag, is passed on as
                // hasRemain.
                callback.onLoaded((Boolean) result, bounds, bitmapDrawable, svgInfo, drawAreas, sizeId, colorCount);
            }
        }
    }

    @Override
    public void onPreExecute() {
        super.onPreExecute();
        if (callback != null) {
            callback.onStart();
        }
    }

    public static BitmapDrawable setBitmapDrawable(SvgLoadTask task, BitmapDrawable bitmapDrawable) {
        task.bitmapDrawable = bitmapDrawable;
        return bitmapDrawable;
    }

    public static float setScaleY(SvgLoadTask task, float scaleY) {
        task.scaleY = scaleY;
        return scaleY;
    }

    public static float setScaleX(SvgLoadTask task, float scaleX) {
        task.scaleX = scaleX;
        return scaleX;
    }

    public static boolean setHasError(SvgLoadTask task, boolean hasError) {
        task.hasError = hasError;
        return hasError;
    }

    /**
     * Entry point for SvgLoadHandler, which forwards the svgPath as the resource name.
     */
    public static boolean prepareRegions(SvgLoadTask task, String resourceName, List svgPathGroups) {
        return task.loadRegions(resourceName, svgPathGroups);
    }

    public static Drawable setDrawable(SvgLoadTask task, Drawable drawable) {
        task.drawable = drawable;
        return drawable;
    }

    public static PositionedIcon setBounds(SvgLoadTask task, PositionedIcon bounds) {
        task.bounds = bounds;
        return bounds;
    }

    public final boolean loadRegions(String resourceName, List<ColorFillIndex> svgPathGroups) {
        // sizeId is read here before any areas are removed, so it counts every collected area.
        svgInfo = new ColorFillGroup(resourceName, svgPathGroups);
        sizeId = svgInfo.getAreaCount();
        // Without a name no saved record can be looked up, so all areas stay unpainted and the
        // result is false.
        if (svgInfo.name == null) {
            drawAreas = new CopyOnWriteArrayList<>();
            return false;
        }
        ColorFillPath drawInfo = new DrawInfoDao(context).getBySourceId(svgInfo.name);
        // A missing record means nothing has been painted yet, so colorCount is 0 and no area is
        // removed.
        if (drawInfo == null) {
            drawAreas = new CopyOnWriteArrayList<>();
            colorCount = 0;
            return false;
        }
        colorCount = drawInfo.step;
        List<Point> pointList = drawInfo.points;
        if (pointList == null) {
            drawAreas = new CopyOnWriteArrayList<>();
            return false;
        }
        drawAreas = new CopyOnWriteArrayList<>();
        Iterator<ColorFillIndex> it = svgInfo.groups.iterator();
        while (it.hasNext()) {
            ColorFillIndex indexGroup = it.next();
            for (Area area : indexGroup.areaList) {
                for (Point point : pointList) {
                    // An area counts as painted when its label parses to a seed whose coordinates
                    // equal a saved point; for seed (12, 40), a saved point (12, 40) matches and
                    // the inner loop stops at that first match.
                    SeedInfo seedInfo = AppUtils.parseVersion(area.label);
                    if (seedInfo != null) {
                        if (seedInfo.seedX == point.x && seedInfo.seedY == point.y) {
                            drawAreas.add(area);
                            break;
                        }
                    }
                }
            }
        }

        LOG.info("draw area list ===> " + drawAreas.size());

        // This second pass removes the painted areas from their groups and drops any group left
        // empty, so svgInfo ends up holding only unpainted areas.
        Iterator<ColorFillIndex> iterator = svgInfo.groups.iterator();

        while (iterator.hasNext()) {
            ColorFillIndex colorGroup = iterator.next();
            Iterator<Area> areaIterator = colorGroup.areaList.iterator();

            while (areaIterator.hasNext()) {
                Area area = (Area) areaIterator.next();
                if (drawAreas.contains(area)) {
                    areaIterator.remove();
                }
            }

            if (colorGroup.areaList.size() == 0) {
                iterator.remove();
            }
        }
        // closed becomes loadedFlags[0] and, in the end, the hasRemain argument of onLoaded.
        return drawInfo.closed;
    }

    /**
     * onStart is called from onPreExecute, and onLoaded or onFailed from onPostExecute, both on
     * the main thread.
     */
    public interface SvgLoadListener {

        void onLoaded(boolean hasRemain, PositionedIcon bounds, BitmapDrawable drawable, ColorFillGroup svgInfo, CopyOnWriteArrayList<Area> alList, int sizeId, int availablePaintCount);

        void onFailed();

        void onStart();
    }
}
