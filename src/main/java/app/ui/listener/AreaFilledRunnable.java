/*
 * Runs one step of a paint-bucket fill on the coloring screen: each instance fills one area, and
 * the last instance of the run also returns the screen to its normal interactive state. Each
 * instance carries the area, an index passed on to fillArea, its own step position and the whole
 * area list. The last step is found by comparing that position with the list size. All work goes
 * through static accessors on ColorFillActivity and touches its views, so it has to run on the
 * main thread.
 */
package app.ui.listener;

import android.view.View;

import app.controller.PointStore;
import app.model.artwork.Area;
import app.model.artwork.SeedInfo;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import java.util.List;

public class AreaFilledRunnable implements Runnable {
    public final ColorFillActivity activity;
    public final Area area;
    public final int areaIndex;
    /**
     * Zero-based position of this step within areas; the final step is the one equal to
     * areas.size() - 1.
     */
    public final int areaCount;
    public final List areas;

    public AreaFilledRunnable(ColorFillActivity activity, Area area, int areaIndex, int areaCount, List areas) {
        this.activity = activity;
        this.area = area;
        this.areaIndex = areaIndex;
        this.areaCount = areaCount;
        this.areas = areas;
    }

    @Override
    public void run() {
        // The area's label is parsed into seed coordinates, which are recorded in the shared
        // PointStore before the area is painted, so the store's point count grows by one for each
        // filled area.
        SeedInfo seed = AppUtils.parseVersion(area.label);
        PointStore.getInstance().addPoint(seed.seedX, seed.seedY);
        // areaIndex is passed as fillArea's second argument, the slot where the tap handler passes
        // the group's color.
        ColorFillActivity.getZoomImageView(activity).fillArea(area, areaIndex);
        ColorFillActivity.getFilledAreas(activity).add(area);
        // The last area of the bucket fill ends the bucket run
        if (areaCount == areas.size() - 1) {
            // Example: with three areas, only the step built with areaCount 2 reaches this block;
            // the steps with 0 and 1 only fill their areas.
            ColorFillActivity.onAreaFilled(activity);
            // Progress is saved with area.index, the last area's own index.
            ColorFillActivity.saveProgress(activity, area.index);
            ColorFillActivity.setBucketFilling(activity, false);
            ColorFillActivity.getPaintBucketView(activity).setEnabled(true);
            ColorFillActivity.getZoomImageView(activity).setZoomImageViewFixed(false);
            ColorFillActivity.getLoadingLayout(activity).setVisibility(View.GONE);
            ColorFillActivity.getCompleteLayout(activity).setVisibility(View.GONE);
            ColorFillActivity.refreshBucketState(activity);
            // The bucket count is saved to preferences, and the label then shows it, or the
            // literal "AD" when the count is zero or below.
            AppPrefs.prefs.putInt(activity.getApplicationContext(), "paint_bucket_count", ColorFillActivity.getPaintBucketCount(activity));
            ColorFillActivity.getBucketText(activity).setText(ColorFillActivity.getPaintBucketCount(activity) > 0 ? String.valueOf(ColorFillActivity.getPaintBucketCount(activity)) : "AD");
        }
    }
}
