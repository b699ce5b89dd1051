/*
 * Opens ExploreDetailsActivity for a whole ColorFillItem after logging "click_explore_more" with
 * the item's id, converted with String.valueOf. It reaches the same screen as
 * ExploreItemClickListener and differs only by sending this event.
 */
package app.gallery.ui;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;
import com.rennonix.paintist.main.ui.activity.MainActivity;

import d.p.analytics.AnalyticsManager;
import app.model.artwork.ColorFillItem;

/**
 * Starts a related activity on click.
 */
public class ExploreMoreClickListener implements View.OnClickListener {
    public final ColorFillItem item;
    public final ExploreFragment fragment;

    public ExploreMoreClickListener(ExploreFragment fragment, ColorFillItem item) {
        this.fragment = fragment;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The event goes out before the activity check, so a tap is logged even when the fragment
        // is detached and nothing opens.
        AnalyticsManager.getInstance()
                .sendEvent("click_explore_more",
                        AnalyticsManager.EventParams.wrapValue(String.valueOf(item.id)));

        MainActivity activity = (MainActivity) fragment.getActivity();
        if (activity != null) {
            ExploreDetailsActivity.start(activity, item);
        }
    }
}
