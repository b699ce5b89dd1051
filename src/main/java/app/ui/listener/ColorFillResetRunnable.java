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
        // Selects the first entry again and redraws the list.
        ColorFillActivity.getColorFillAdapter(activity).selectedPosition = 0;
        ColorFillActivity.getColorFillAdapter(activity).notifyDataSetChanged();

        // Assumes the current group holds at least one index; an empty groups list throws here.
        ColorFillActivity.setCurrentIndex(activity, ColorFillActivity.getCurrentGroup(activity).groups.get(0));
        ColorFillActivity.getFillView(activity).setSelectedAreas(ColorFillActivity.getCurrentIndex(activity).areaList);
    }

}
