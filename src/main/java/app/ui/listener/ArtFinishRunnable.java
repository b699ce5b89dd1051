/*
 * Shows the completion dialog for a finished picture and reports the finish. The dialog is built
 * non-cancelable and receives the current ColorFillInfo as an argument, then the reward helper
 * starts. After that, an analytics event and a "finish" statistics record with value 100 are sent
 * for the picture's id.
 */
package app.ui.listener;

import android.os.Bundle;

import com.rennonix.paintist.main.model.ColorFillInfo;
import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

import d.p.analytics.AnalyticsManager;
import app.controller.StatisticsController;
import app.fill.dialog.ColorFillDialog;

public class ArtFinishRunnable implements Runnable {
    public final ColorFillActivity activity;

    public ArtFinishRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ColorFillInfo info = ColorFillActivity.getColorFillInfo(activity);
        ColorFillDialog dialog = new ColorFillDialog();
        // Non-cancelable, so back presses and outside touches cannot dismiss the completion
        // dialog.
        dialog.setCancelable(false);
        Bundle bundle = new Bundle();
        bundle.putParcelable("color_fill_info", info);
        dialog.setArguments(bundle);
        dialog.showDialog(activity, "FinishArtShowDialogFragment");
        ColorFillActivity.getRewardHelper(activity).start();
        AnalyticsManager.getInstance().sendEvent("color_fill_finish", AnalyticsManager.EventParams.wrapValue(ColorFillActivity.getColorFillInfo(activity).id));
        StatisticsController.getInstance(activity.getContext()).postPaintData(ColorFillActivity.getColorFillInfo(activity).id, "finish", 100);
    }
}
