/*
 * Handles item taps in the explore details list: it sends an analytics event carrying the item's
 * id, stores the item as the activity's selected colour fill and hands the tap to the shared
 * ItemClickController. Header taps do nothing.
 */
package app.ui.listener;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;

import app.controller.ItemClickController;
import app.coloring.adapter.HeaderAdapter;
import d.p.analytics.AnalyticsManager;

/**
 * Explore item click listener.
 */
public class ExploreItemClickListener implements HeaderAdapter.HeaderCallback {

	public final ExploreDetailsActivity activity;

	public ExploreItemClickListener(ExploreDetailsActivity exploreDetailsActivity) {
		this.activity = exploreDetailsActivity;
	}

	@Override
	public void onItemClicked(HeaderAdapter headerAdapter, int i, ColorFillInfo colorFillInfo) {
		AnalyticsManager analyticsManager = AnalyticsManager.getInstance();
		// The item id is wrapped as the single parameter of the event.
		java.util.Map<String, String> eventParams = AnalyticsManager.EventParams.wrapValue(colorFillInfo.id);
		analyticsManager.sendEvent("click_explore_details_item", eventParams);
		// The stored selection is the one ExploreLoadTask later reads and updates with saved
		// progress.
		ExploreDetailsActivity.setSelectedColorFill(activity, colorFillInfo);
		ItemClickController.getInstance().onItemClicked(activity, colorFillInfo);
	}

	@Override
	public void onHeaderClicked(HeaderAdapter headerAdapter) {
	}
}
