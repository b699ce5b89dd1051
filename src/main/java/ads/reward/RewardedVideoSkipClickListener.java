/*
 * Skip-button handler for the reward-claim dialog. It calls the hosting RewardedVideoActivity's
 * openLicenseUpgrade, then closes the dialog.
 */
package ads.reward;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.RewardedVideoActivity;

public class RewardedVideoSkipClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardClaimDialog dialog;

    public RewardedVideoSkipClickListener(RewardedVideoController.RewardClaimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be a RewardedVideoActivity.AskOrTryDialog. If it is detached, only the
        // dismiss runs.
        RewardedVideoActivity activity = (RewardedVideoActivity) ((RewardedVideoActivity.AskOrTryDialog)dialog).getActivity();
        if (activity != null) {
            activity.openLicenseUpgrade();
        }
        dialog.dismiss();
    }
}
