/*
 * Close-button handler for the reward-info dialog. It only dismisses the dialog and triggers no
 * video or reward.
 */
package ads.reward;

import android.view.View;

public class DismissClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardAdInfoDialog dialog;

    public DismissClickListener(RewardedVideoController.RewardAdInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
