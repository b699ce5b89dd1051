/*
 * Handles taps on the hint button in ColorFillActivity. A debug preference skips counting and ads
 * entirely. Otherwise it spends one stored tip per successful hint and keeps the saved count and
 * the label in step. It falls back to a rewarded video when no tip is left or no hint is found.
 */
package app.ui.listener;

import android.view.View;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import app.util2.AppPrefs;
import d.p.analytics.AnalyticsManager;

public class TipsButtonClickListener implements View.OnClickListener {

	public final ColorFillActivity activity;

	public TipsButtonClickListener(ColorFillActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View view) {
		if (AppPrefs.isDebugNoTipAdsEnabled(activity.getContext())) {
			activity.focusHintSeed();
			return;
		}
		AnalyticsManager.getInstance().sendEvent("click_tips_btn", null);
		// Zero tips leads straight to a rewarded video request.
		if (ColorFillActivity.getTipsCount(activity) == 0) {
			activity.requestRewardedVideo();
		} else if (ColorFillActivity.getTipsCount(activity) > 0) {
			// A tip is spent only when focusHintSeed reports success; for example, a count of 1
			// becomes 0, is saved, and the label then reads "AD".
			if (activity.focusHintSeed()) {
				ColorFillActivity.decrementTips(activity);
				AppPrefs.setTipsCount(activity.getApplicationContext(), ColorFillActivity.getTipsCount(activity));
				ColorFillActivity.getTipsText(activity).setText(ColorFillActivity.getTipsCount(activity) > 0 ? String.valueOf(ColorFillActivity.getTipsCount(activity)) : "AD");
				return;
			}
			activity.requestRewardedVideo();
		} else {
			Toast.makeText(activity.getContext(), activity.getString(R.string.q8), Toast.LENGTH_SHORT).show();
		}
	}
}
