/*
 * Receives the parsed SVG picture and finishes the load that SvgLoadTask started. On success it
 * sets each colour group's totalCount to its area count, runs SvgLoadTask's region matching,
 * stores the drawable and its bounds, clears the temp save directory and, for svgId 1, decodes the
 * bottom bitmap. It then releases the latch that doInBackground is waiting on. When the picture is
 * missing, it reports the path to Crashlytics and analytics and marks the task as failed without
 * counting the latch down. The one-element loadedFlags array is the output slot that
 * doInBackground reads after the wait.
 */
package app.share;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;

import com.crashlytics.android.Crashlytics;

import d.p.analytics.AnalyticsManager;
import app.io.file.FileUtils;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.PositionedIcon;
import app.resource.util.CachePaths;
import lib.svg.SvgParser;
import lib.svg.SvgPicture;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.CountDownLatch;

public class SvgLoadHandler implements SvgParser.PictureCallback {

    public final SvgLoadTask task;
    public final List groups;
    public final CountDownLatch latch;
    /**
     * Index 0 receives loadRegions' result; doInBackground returns it as the task result.
     */
    public final boolean[] loadedFlags;

    public SvgLoadHandler(SvgLoadTask task, List groups, boolean[] loadedFlags, CountDownLatch latch) {
        this.task = task;
        this.groups = groups;
        this.loadedFlags = loadedFlags;
        this.latch = latch;
    }

    @Override
    public void onSvgLoaded(SvgPicture svgDrawable) {
        if (svgDrawable != null && svgDrawable.picture != null) {
            Iterator iterator = this.groups.iterator();

            while(iterator.hasNext()) {
                ColorFillIndex group = (ColorFillIndex)iterator.next();
                // totalCount is captured before prepareRegions removes painted areas, so a group
                // with 5 areas of which 2 are painted keeps totalCount 5 while its areaList
                // shrinks to 3.
                group.totalCount = group.areaList.size();
            }

            // Returns the saved record's closed flag, or false when no usable saved record exists.
            boolean validContent = SvgLoadTask.prepareRegions(task, SvgLoadTask.getSvgPath(task), this.groups);
            this.loadedFlags[0] = validContent;
            SvgLoadTask.setDrawable(task, svgDrawable.createDrawable());
            // scaleX and scaleY hold the SVG bounds width and height set by
            // SvgPathCollector.onSvgStart; they stay 0 if that callback had no bounds.
            SvgLoadTask.setBounds(task, new PositionedIcon(SvgLoadTask.getScaleX(task), SvgLoadTask.getScaleY(task), SvgLoadTask.getDrawable(task)));
            File tempDir = CachePaths.getSaveTempDir2(SvgLoadTask.getContext(task));
            if (tempDir.exists() && !FileUtils.deleteRecursively(tempDir)) {
                SvgLoadTask.LOG.info("Fail to delete dir, path: " + tempDir.getAbsolutePath());
            }

            // Only svgId 1 loads the bottom image from the cache file for this svgPath; other ids
            // leave bitmapDrawable null.
            if (SvgLoadTask.getSvgId(task) == 1) {
                Bitmap bitmap = BitmapFactory.decodeFile(CachePaths.getBottomFile(SvgLoadTask.getContext(task), SvgLoadTask.getSvgPath(task)).getAbsolutePath());
                SvgLoadTask.setBitmapDrawable(task, new BitmapDrawable(SvgLoadTask.getContext(task).getResources(), bitmap));
                SvgLoadTask.LOG.info("png drawable width ===> " + SvgLoadTask.getBitmapDrawable(task).getIntrinsicWidth());
                SvgLoadTask.LOG.info("png drawable height ===> " + SvgLoadTask.getBitmapDrawable(task).getIntrinsicHeight());
            }

            // The count-down comes after every field is set, so doInBackground reads complete
            // results once its wait returns.
            this.latch.countDown();
        } else {
            // This branch does not count the latch down, so doInBackground waits the full timeout
            // and then returns a false flag, and onPostExecute reports failure because hasError is
            // set.
            Crashlytics.logException(new IllegalStateException("err svg id ==> " + SvgLoadTask.getSvgPath(task)));
            AnalyticsManager.getInstance().sendEvent("load_data_crash", AnalyticsManager.EventParams.wrapValue(SvgLoadTask.getSvgPath(task)));
            SvgLoadTask.setHasError(task, true);
        }
    }
}
