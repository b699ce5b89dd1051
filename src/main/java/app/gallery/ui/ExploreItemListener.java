/*
 * Handles a click on one artwork inside an explore row. It logs "click_explore_item" with the
 * artwork id, then passes the artwork to the fragment's openColorFill. That method sends its own
 * detailed event and hands the artwork to ItemClickController.
 */
package app.gallery.ui;

import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import d.p.analytics.AnalyticsManager;
import app.coloring.adapter.ColorFillAdapter;

/**
 * Logs the click and opens the clicked explore item.
 */
public class ExploreItemListener implements ColorFillAdapter.ItemClickCallback {
    public final ExploreFragment fragment;

    public ExploreItemListener(ExploreFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(ColorFillAdapter colorFillAdapter, int position,
            ColorFillInfo info) {
        AnalyticsManager.getInstance()
                .sendEvent("click_explore_item",
                        AnalyticsManager.EventParams.wrapValue(info.id));

        FragmentActivity activity = fragment.getActivity();
        // The analytics event is still sent when the fragment is detached; only opening the
        // artwork is skipped.
        if (activity != null) {
            fragment.openColorFill((MainActivity) activity, info);
        }
    }
}
