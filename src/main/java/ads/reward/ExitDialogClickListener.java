/*
 * Positive-button handler of the reward-confirm dialog. It only calls the dialog's onConfirm hook,
 * which each subclass supplies.
 */
package ads.reward;

import android.content.DialogInterface;

public class ExitDialogClickListener implements DialogInterface.OnClickListener {
    public final RewardedVideoController.RewardConfirmDialog dialog;

    public ExitDialogClickListener(RewardedVideoController.RewardConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onConfirm();
    }
}
