/*
 * Resets the color selection to the first palette entry: selects position 0 in the adapter, makes
 * the first group current and highlights that group's areas in the zoom view.
 */
package app.ui.listener;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

/**
 * 重置
 */
public class ColorFillResetRunnable implements Runnable {

    public final ColorFillActivity activity;

    public ColorFillResetRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ColorFillActivity.getColorAdapter(activity).selectedPosition = 0;
        ColorFillActivity.getColorAdapter(activity).notifyDataSetChanged();

        // Expects at least one group; with an empty list, get(0) throws IndexOutOfBoundsException.
        ColorFillActivity.setCurrentColorIndex(activity, ColorFillActivity.getColorFillData(activity).groups.get(0));
        ColorFillActivity.getZoomImageView(activity).setSelectedAreas(ColorFillActivity.getCurrentColorIndex(activity).areaList);
    }

}
