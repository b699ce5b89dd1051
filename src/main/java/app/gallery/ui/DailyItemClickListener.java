/*
 * Grid item click handler for the Daily tab. It logs "click_daily_item" with the item id, then
 * routes the item through the fragment's openColorFill, which logs its own detailed event and
 * passes the item to ItemClickController.
 */
package app.gallery.ui;

import android.view.View;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import d.p.analytics.AnalyticsManager;
import app.coloring.adapter.GroupedAdapter;

/**
 * Logs the click and opens the clicked daily item.
 */
public class DailyItemClickListener implements GroupedAdapter.OnItemClickListener {
    public final DailyFragment fragment;

    public DailyItemClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(View view, ColorFillInfo info) {
        AnalyticsManager.getInstance()
                .sendEvent("click_daily_item", AnalyticsManager.EventParams.wrapValue(info.id));
        // The host activity is cast to MainActivity, so the Daily fragment must be hosted by that
        // activity.
        fragment.openColorFill((MainActivity) fragment.getActivity(), info);
    }
}
