/*
 * Handles the rate button of the star-rating dialog. It ignores the tap while the fragment is
 * detached or the star animation runs. With zero stars it replays the sweep once and shows a
 * toast. Otherwise it saves rate_never_show as true, opens the store page for five stars or a
 * feedback email for fewer, logs an event for that branch and then calls registerWith.
 */
package d.p.b.m.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.fill.dialog.RateStarsDialogFragment;
import app.util2.AppInfo;
import app.util2.AppPrefs;
import app.base.AppUtils;
import d.p.analytics.AnalyticsManager;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

public class RateConfirmClickListener implements View.OnClickListener {
    public final RateStarsDialog dialog;

    public RateConfirmClickListener(RateStarsDialog rateStarsDialog) {
        this.dialog = rateStarsDialog;
    }

    @Override
    // android.view.View.OnClickListener
    public void onClick(View view) {
        FragmentActivity activity = this.dialog.getActivity();
        if (activity == null) {
            return;
        }
        if (RateStarsDialog.isAnimating(this.dialog)) {
            return;
        }
        // The rating is rounded to whole stars: 4.5 becomes 5 and opens the store, while 4.4
        // becomes 4 and goes to feedback.
        int rounded = Math.round(RateStarsDialog.getRatingBar(this.dialog).getRating());
        if (rounded <= 0) {
            // A repeat count of 0 plays the 1-to-5 sweep once to show the user what to tap.
            RateStarsDialog.animateRatingOf(this.dialog, 0);
            Toast.makeText(activity, R.string.th_toast_rate_stars_not_rated, 1).show();
            return;
        }
        Fragment fragment = (RateStarsDialogFragment) this.dialog;
        Activity hostActivity = fragment.getActivity();
        // The flag is saved before the branch, so it is set whichever action follows.
        AppPrefs.prefs.setBoolean(hostActivity, "rate_never_show", true);
        if (rounded >= 5) {
            AppUtils.openMarketPage(hostActivity, hostActivity.getPackageName(), null, null, null, true);
            AnalyticsManager.getInstance().sendEvent("click_rate_stars_5", null);
        } else {
            AppInfo.sendFeedbackEmail(fragment.getActivity());
            AnalyticsManager.getInstance().sendEvent("click_rate_stars_not_5", null);
        }
        this.dialog.registerWith(activity);
    }
}
