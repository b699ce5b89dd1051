/*
 * Got-button handler for the daily reward dialog: it logs a got event with the picture id, and
 * while attached grants the reward and opens ColorFillActivity on that picture, then dismisses.
 */
package app.fill.dialog;

import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import d.p.analytics.AnalyticsManager;

public class DailyRewardGotListener implements View.OnClickListener {
    public final DailyRewardDialog dialog;

    public DailyRewardGotListener(DailyRewardDialog dailyRewardDialog) {
        this.dialog = dailyRewardDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        AnalyticsManager.getInstance().sendEvent("daily_reward_dialog_got", AnalyticsManager.EventParams.wrapValue(DailyRewardDialog.getColorFillInfo(this.dialog).id));
        FragmentActivity activity = this.dialog.getActivity();
        if (activity != null) {
            // Granting before the start call means the flag is already stored when the coloring
            // screen opens.
            DailyRewardDialog.grantReward(this.dialog, activity);
            ColorFillActivity.start(activity, DailyRewardDialog.getColorFillInfo(this.dialog));
        }
        this.dialog.dismiss();
    }
}
