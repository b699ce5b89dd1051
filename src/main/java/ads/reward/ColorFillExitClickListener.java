/*
 * Exit-button handler for the percent dialog. It tells the hosting color-fill screen to save its
 * result, then closes the dialog.
 */
package ads.reward;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillExitClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardPercentDialog dialog;

    public ColorFillExitClickListener(RewardedVideoController.RewardPercentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be a ColorFillActivity.ExitDialogFragment. If it is detached, saving is
        // skipped but the dialog is still dismissed.
        ColorFillActivity activity = (ColorFillActivity) ((ColorFillActivity.ExitDialogFragment)dialog).getActivity();
        if (activity != null) {
            ColorFillActivity.needSaveResult(activity);
        }
        dialog.dismiss();
    }
}
