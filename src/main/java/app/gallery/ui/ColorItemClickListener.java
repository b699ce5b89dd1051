/*
 * Handles a tap on an item in the color-fill list. It first sends a "click_mine_item" analytics
 * event carrying the item's id, then asks the list fragment to open that item for coloring.
 */
package app.gallery.ui;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import d.p.analytics.AnalyticsManager;

import app.coloring.adapter.ColorFillListAdapter;

public class ColorItemClickListener implements ColorFillListAdapter.OnItemClickListener {
    public final ColorListFragment listFragment;

    public ColorItemClickListener(ColorListFragment colorListFragment) {
        this.listFragment = colorListFragment;
    }

    private void handleItemClick(ColorFillListAdapter colorFillListAdapter, int i, ColorFillInfo colorFillInfo) {
        AnalyticsManager.getInstance().sendEvent("click_mine_item", AnalyticsManager.EventParams.wrapValue(colorFillInfo.id));
        // Precondition: the host activity must be a MainActivity, or this cast throws
        // ClassCastException. The adapter and position arguments are not used.
        this.listFragment.openColorFill((MainActivity) this.listFragment.getActivity(), colorFillInfo);
    }

    public void onItemClick(ColorFillListAdapter colorFillListAdapter, int i, ColorFillInfo colorFillInfo) {
        handleItemClick(colorFillListAdapter, i, colorFillInfo);
    }

}
