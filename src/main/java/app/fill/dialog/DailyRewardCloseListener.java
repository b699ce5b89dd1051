/*
 * Close-button handler for the daily reward dialog. It logs a close event with the picture id, and
 * while attached shows a toast and grants the reward before dismissing. Closing still grants the
 * picture; only the got button also opens it.
 */
package app.fill.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.Toast;

import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import d.p.analytics.AnalyticsManager;

public class DailyRewardCloseListener implements View.OnClickListener {
    public final DailyRewardDialog dialog;

    public DailyRewardCloseListener(DailyRewardDialog dailyRewardDialog) {
        this.dialog = dailyRewardDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        // colorFillInfo.id is read without a check; the dialog attaches this listener only when
        // colorFillInfo is set.
        AnalyticsManager.getInstance().sendEvent("daily_reward_dialog_close", AnalyticsManager.EventParams.wrapValue(DailyRewardDialog.getColorFillInfo(this.dialog).id));
        Activity activity = this.dialog.getActivity();
        if (activity != null) {
            Toast.makeText(activity, activity.getString(R.string.q3), Toast.LENGTH_SHORT).show();
            DailyRewardDialog.grantReward(this.dialog, activity);
        }
        this.dialog.dismiss();
    }
}
