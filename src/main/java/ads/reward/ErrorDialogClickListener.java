/*
 * Positive-button handler of the loading-error dialog. It forwards the press to the dialog's
 * onRetry hook and ignores the button index.
 */
package ads.reward;

import android.content.DialogInterface;

public class ErrorDialogClickListener implements DialogInterface.OnClickListener {
    public final RewardedVideoController.LoadingErrorDialog dialog;

    public ErrorDialogClickListener(RewardedVideoController.LoadingErrorDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialog.onRetry();
    }
}
