/*
 * Handles the Daily tab's button. Once showFillInfo has stored a selected item, a tap logs
 * "click_month_recommend" with no parameters and starts ColorFillActivity for that item directly,
 * bypassing openColorFill and ItemClickController. Taps made before any item arrives do nothing.
 */
package app.gallery.ui;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import d.p.analytics.AnalyticsManager;

/**
 * Starts a ColorFillActivity on button click.
 */
public class MonthRecommendClickListener implements View.OnClickListener {
    public final DailyFragment fragment;

    public MonthRecommendClickListener(DailyFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        if (fragment.selectedItem != null) {
            AnalyticsManager.getInstance()
                    .sendEvent("click_month_recommend", null);
            ColorFillActivity
                    .start(fragment.getActivity(), fragment.selectedItem);
        }
    }
}
