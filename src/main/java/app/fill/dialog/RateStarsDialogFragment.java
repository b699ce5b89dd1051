/*
 * On each start of the rating dialog, stores the current launch count under
 * open_count_when_negative_choice_of_rate and logs shown_rate_stars.
 */
package app.fill.dialog;

import d.p.analytics.AnalyticsManager;
import d.p.b.m.dialog.RateStarsDialog;
import app.util2.AppPrefs;

public class RateStarsDialogFragment extends RateStarsDialog {

    @Override
    public void onStart() {
        super.onStart();
        AppPrefs.prefs.setValue(getContext(),
                "open_count_when_negative_choice_of_rate", AppPrefs.getLaunchTimes(getContext()));
        AnalyticsManager.getInstance().sendEvent("shown_rate_stars", null);
    }
}
