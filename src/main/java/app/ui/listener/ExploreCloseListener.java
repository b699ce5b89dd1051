/*
 * Close button handler for the explore details screen that finishes the ExploreDetailsActivity it
 * was built with.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ExploreDetailsActivity;

public class ExploreCloseListener implements View.OnClickListener {

	public final ExploreDetailsActivity activity;

	public ExploreCloseListener(ExploreDetailsActivity exploreActivity) {
		this.activity = exploreActivity;
	}

	@Override
	public void onClick(View view) {
		activity.finish();
	}
}
