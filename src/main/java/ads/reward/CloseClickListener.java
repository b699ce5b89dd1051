/*
 * Click handler that only dismisses the reward-claim dialog it was built with, with no other
 * effect.
 */
package ads.reward;

import android.view.View;

public class CloseClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardClaimDialog dialog;

    public CloseClickListener(RewardedVideoController.RewardClaimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
