/*
 * Negative-button handler of the reward-confirm dialog. It calls the dialog's onCancel hook and
 * ignores the button index.
 */
package ads.reward;

import android.content.DialogInterface;

public class RetryDialogClickListener implements DialogInterface.OnClickListener {
    public final RewardedVideoController.RewardConfirmDialog dialog;

    public RetryDialogClickListener(RewardedVideoController.RewardConfirmDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onCancel();
    }
}
