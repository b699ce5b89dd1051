/*
 * Handles taps on the paint bucket button in ColorFillActivity, sending an analytics event and
 * then either asking for a rewarded video or entering bucket mode, depending on the remaining
 * bucket count.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import d.p.analytics.AnalyticsManager;

public class BucketButtonClickListener implements View.OnClickListener {

	public final ColorFillActivity activity;

	public BucketButtonClickListener(ColorFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		// Nothing happens, not even the event, until the fab menu exists.
		if (ColorFillActivity.getFabMenu(activity) != null) {
			AnalyticsManager.getInstance().sendEvent("click_bucket_btn", null);
			// With no buckets left the bucket is shown and a rewarded video requested; a negative
			// count matches neither branch and does nothing.
			if (ColorFillActivity.getPaintBucketCount(activity) == 0) {
				ColorFillActivity.setBucketVisible(activity, true);
				activity.requestRewardedVideo();
			} else if (ColorFillActivity.getPaintBucketCount(activity) > 0) {
				ColorFillActivity.enterPaintBucketMode(activity);
			}
		}
	}
}
