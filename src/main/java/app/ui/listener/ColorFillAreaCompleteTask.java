/*
 * Runs after one area of a replayed fill is ready. It adds the area to the zoom view, records the
 * seed point parsed from the area's label, and re-enables zoom and pan on the final area. index is
 * the area's position in list, so index == list.size() - 1 marks the last one.
 */
package app.ui.listener;

import java.util.List;

import app.controller.PointStore;
import app.model.artwork.Area;
import app.model.artwork.SeedInfo;
import app.util2.AppUtils;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillAreaCompleteTask implements Runnable {

    public final ColorFillActivity activity;

    public final Area area;
    public final int index;
    public final List list;

    public ColorFillAreaCompleteTask(ColorFillActivity activity, Area area, int index, List list) {
        this.activity = activity;
        this.area = area;
        this.index = index;
        this.list = list;
    }

    @Override
    public void run() {
        ColorFillActivity.getZoomImageView(activity).addArea(area);
        // AppUtils.parseVersion turns the area label into a SeedInfo, or into null when the label
        // gives no seed.
        SeedInfo seedInfo = AppUtils.parseVersion(area.label);

        // With no parsed seed, no point is stored, but the last area still unlocks
        // zooming and panning.
        if (seedInfo == null) {
            if (index == list.size() - 1) {
                ColorFillActivity.getZoomImageView(activity).setZoomable(true);
                ColorFillActivity.getZoomImageView(activity).setTranslatable(true);
            }
            return;
        }

        int seedX = seedInfo.seedX;
        int seedY = seedInfo.seedY;

        // The point goes to the shared PointStore singleton rather than to this task or the
        // activity.
        PointStore.getInstance().addPoint(seedX, seedY);

        // the last area has been drawn: allow zooming and panning again
        if (index == list.size() - 1) {
            ColorFillActivity.getZoomImageView(activity).setZoomable(true);
            ColorFillActivity.getZoomImageView(activity).setTranslatable(true);
        }
    }

}
