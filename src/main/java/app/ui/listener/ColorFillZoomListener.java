/*
 * Turns touches on the zoomable picture into coloring actions. A long press finds the area under
 * the finger and, if that area belongs to another group, selects that group and scrolls the
 * palette to it. A single tap does one of three things: it fills the touched area of the selected
 * group, picks a group in long-press mode, or hides an open tip. Each fill adds to the shared
 * PointStore count. That count drives the quarter milestones, the free-share lock check and the
 * 15-second stall check.
 */
package app.ui.listener;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;
import com.rennonix.paintist.main.ui.view.zoom.ZoomImageView;

import app.billing.LicenseManager;
import app.controller.PointStore;
import app.model.artwork.Area;
import app.model.artwork.ColorFillIndex;
import app.model.artwork.SeedInfo;
import app.util2.AppPrefs;
import app.util2.AppUtils;
import app.util2.VideoPrefs;

import java.util.List;

public class ColorFillZoomListener implements ZoomImageView.ZoomListener {
    public final ColorFillActivity activity;
    /**
     * Base touch radius for single-tap hit tests. It is divided by the zoom view's current scale
     * factor, so the radius in picture units shrinks as the user zooms in: 30 at scale factor 3
     * gives 10.
     */
    public final long startTime;
    /**
     * Fraction of the fill total that a locked picture allows before asking to unlock; compared
     * with the point count in onImageSingleTapUp.
     */
    public final float scale;

    public ColorFillZoomListener(ColorFillActivity activity, long startTime, float scale) {
        this.activity = activity;
        this.startTime = startTime;
        this.scale = scale;
    }

    @Override
    public void onImageLongPress(float touchX, float touchY) {
        // Touch points arrive in view units; multiplying by the activity scale maps them into the
        // picture space that area paths use, truncated to int.
        int changeX = (int) (ColorFillActivity.getScale(activity) * touchX);
        int changeY = (int) (ColorFillActivity.getScale(activity) * touchY);
        // With no group selected, a long press does nothing.
        if (ColorFillActivity.getCurrentColorIndex(activity) != null) {
             for (Area area: ColorFillActivity.getCurrentColorIndex(activity).areaList) {
                 // Radius-3 hit test; touching an area of the group that is already selected keeps
                 // the selection as it is.
                 if (activity.isCircleIntersectPath(changeX, changeY, 3L, area.path)) {
                     return;
                 }
             }
             ColorFillActivity.LOG.warn("click area is not selected!");
             // Otherwise every group is searched in order, and the first group that owns an area
             // under the touch wins.
             List<ColorFillIndex> list = ColorFillActivity.getColorFillData(activity).groups;
             for (int i = 0; i < list.size(); i++) {
                 for (Area area: list.get(i).areaList) {
                     if (activity.isCircleIntersectPath(changeX, changeY, 3L, area.path)) {
                         ColorFillActivity.LOG.debug("find long press area ==> " + list.get(i).index);
                         if (AppPrefs.isColorFillVibrateState(activity.getContext())) {
                             // Vibration feedback goes through PointStore only while the vibrate
                             // setting is on.
                             PointStore.getInstance().pauseBriefly();
                         }
                         // The adapter position and the current group are both set from index i,
                         // so the palette highlight matches the selected group. The zoom view then
                         // highlights that group's remaining areas.
                         ColorFillActivity.getColorAdapter(activity).selectedPosition = i;
                         ColorFillActivity.setCurrentColorIndex(activity, ColorFillActivity.getColorFillData(activity).groups.get(i));
                         ColorFillActivity.getZoomImageView(activity).setSelectedAreas(ColorFillActivity.getCurrentColorIndex(activity).areaList);
                         ColorFillActivity.getColorAdapter(activity).notifyDataSetChanged();
                         ColorFillActivity.getColorList(activity).smoothScrollToPosition(i);
                         return;
                     }
                 }
             }
         }
    }

    @Override
    public void onImageSingleTapUp(float touchX, float touchY) {
        // While a tip is showing, a tap only hides it.
        if (ColorFillActivity.getTipHelper(activity) == null || !ColorFillActivity.getTipHelper(activity).isShowing()) {
            int changeX = (int) (ColorFillActivity.getScale(activity) * touchX);
            int changeY = (int) (ColorFillActivity.getScale(activity) * touchY);
            ColorFillActivity.LOG.debug("onImageSingleTapUp: mScale ==> " + ColorFillActivity.getScale(activity));
            ColorFillActivity.LOG.debug("onImageSingleTapUp: changeX ==> " + changeX);
            ColorFillActivity.LOG.debug("onImageSingleTapUp: changeY ==> " + changeY);
            // With no group selected, the tap shows a hint toast and fills nothing.
            if (ColorFillActivity.getCurrentColorIndex(activity) == null) {
                ColorFillActivity.showTopToast(activity);
            } else if (!ColorFillActivity.isLongPressMode(activity)) {
                 List<Area> areaList = ColorFillActivity.getCurrentColorIndex(activity).areaList;
                 for (Area area: areaList) {
                     // An area the touch misses is skipped, unless the color_fill_ignore_area
                     // preference is true; in that case the first remaining area is taken wherever
                     // the tap lands.
                     if (!activity.isCircleIntersectPath(changeX, changeY, (long) (startTime / ColorFillActivity.getZoomImageView(activity).getCurrentScaleFactor()), area.path)) {
                         if (!AppPrefs.prefs.getBoolean(ColorFillActivity.getActivityContext(activity), "color_fill_ignore_area", false)) continue;
                     }
                     // A label that yields no seed ends the whole tap without filling.
                     SeedInfo seed = AppUtils.parseVersion(area.label);
                     if (seed == null) {
                         return;
                     }
                     // The lock needs four conditions together: no pro license, a point count
                     // exactly equal to fill total times scale (truncated), no video unlock flag,
                     // and needUnlock set. Example: with a total of 200 and scale 0.3, taps are
                     // blocked once 60 points exist.
                     boolean isUnlocked = VideoPrefs.getVideoFlag(activity, ColorFillActivity.getColorFillInfo(activity).id);
                     // A locked picture stops at its free share until it is unlocked
                     if (!LicenseManager.getInstance(activity).isLicensedPro() && PointStore.getInstance().getPointCount() == (int) (((float) ColorFillActivity.getFillTotal(activity)) * scale) && !isUnlocked && ColorFillActivity.getColorFillInfo(activity).needUnlock) {
                         ColorFillActivity.SavePicDialogFragment savePicDialogFragment = new ColorFillActivity.SavePicDialogFragment();
                         savePicDialogFragment.showDialog(activity, "ConfirmDialogFragment");
                         return;
                     }
                     // Only the tap that finds the fill-in-progress flag false arms the 15-second
                     // stall check; while the flag stays true, later taps post nothing.
                     if (!ColorFillActivity.isFillInProgress(activity)) {
                         ColorFillActivity.setFillInProgress(activity, true);
                         new Handler().postDelayed(new ColorFillCheckRunnable(this), 15000L);
                     }
                     // The seed is recorded before the count is read below, so this fill counts
                     // toward the milestone check.
                     PointStore.getInstance().addPoint(seed.seedX, seed.seedY);
                     ColorFillActivity.getZoomImageView(activity).fillArea(area, ColorFillActivity.getCurrentColorIndex(activity).color);
                     ColorFillActivity.getFilledAreas(activity).add(area);
                     // The area is removed during iteration, but the method returns before the
                     // iterator advances again.
                     areaList.remove(area);
                     // Progress is saved with the group's color value.
                     ColorFillActivity.saveProgress(activity, ColorFillActivity.getCurrentColorIndex(activity).color);
                     int pointCount = PointStore.getInstance().getPointCount();
                     // Milestones fire only when the count exactly hits a quarter, half or three
                     // quarters of the total, using integer division: a total of 10 triggers them
                     // at 2, 5 and 7.
                     if (pointCount == ColorFillActivity.getFillTotal(activity) / 4 || pointCount == ColorFillActivity.getFillTotal(activity) / 2 || pointCount == (ColorFillActivity.getFillTotal(activity) * 3) / 4) {
                         ColorFillActivity.showMilestone(activity, true);
                     }
                     // Once the group's remaining list is empty, that color counts as complete.
                     if (areaList.size() == 0) {
                         ColorFillActivity.onAreaFilled(activity);
                     }
                     return;
                 }
                 ColorFillActivity.LOG.debug("onImageSingleTapUp: ===> no match");
                 // No area matched; in debug mode the picture coordinates appear in a toast and in
                 // the debug text.
                 if (AppPrefs.isDebugModeEnabled(ColorFillActivity.getActivityContext(activity))) {
                     Toast.makeText(ColorFillActivity.getActivityContext(activity), "touch (" + changeX + "," + changeY + ")", Toast.LENGTH_SHORT).show();
                     ColorFillActivity.getDebugText(activity).setVisibility(View.VISIBLE);
                     ColorFillActivity.getDebugText(activity).setText("touch (" + changeX + "," + changeY + ")\n");
                 }
            } else {
                // Long-press mode: the tap selects the group that owns the touched area without
                // filling it, then shows the long-press message.
                List<ColorFillIndex> list = ColorFillActivity.getColorFillData(activity).groups;
                int i = 0;
                while (i < list.size()) {
                    for (Area area : list.get(i).areaList) {
                        if (activity.isCircleIntersectPath(changeX, changeY, 3L, area.path)) {
                            ColorFillActivity.LOG.debug("find long press area ==> " + list.get(i).index);
                            if (AppPrefs.isColorFillVibrateState(activity.getContext())) {
                                PointStore.getInstance().pauseBriefly();
                            }
                            ColorFillActivity.setCurrentColorIndex(activity, ColorFillActivity.getColorFillData(activity).groups.get(i));
                            ColorFillActivity.showLongPressMessage(activity);
                            return;
                        }
                    }
                    i++;
                }
            }
        } else {
            ColorFillActivity.getTipHelper(activity).hideTip();
        }
    }

    @Override
    public void onLoadingVisibilityChanged(boolean visible) {
        // The zoom reset button is hidden while loading is shown and visible otherwise.
        if (visible) {
            ColorFillActivity.getZoomResetButton(activity).setVisibility(View.GONE);
        } else {
            ColorFillActivity.getZoomResetButton(activity).setVisibility(View.VISIBLE);
        }
    }
}
