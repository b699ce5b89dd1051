/*
 * Close-button handler for the percent dialog. It runs the dialog's onConfirm hook before
 * dismissing it.
 */
package ads.reward;

import android.view.View;

public class ConfirmDialogClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardPercentDialog dialog;

    public ConfirmDialogClickListener(RewardedVideoController.RewardPercentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.onConfirm();
        dialog.dismiss();
    }
}
