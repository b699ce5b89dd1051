/*
 * Links the loading progress dialog's listener to the controller that opened that dialog.
 */
package ads.reward;

import app.fill.dialog.ConfirmDialogFragment;

public class LoadingDialogListener implements ConfirmDialogFragment.ConfirmListener {
    public final RewardedVideoController owner;

    public LoadingDialogListener(RewardedVideoController owner) {
        this.owner = owner;
    }
}
