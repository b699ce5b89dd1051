/*
 * Cancel-button handler for the reward-claim dialog. It calls the hosting RewardedVideoActivity's
 * onTryClick, then closes the dialog.
 */
package ads.reward;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.RewardedVideoActivity;

public class RewardedVideoCancelClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardClaimDialog dialog;

    public RewardedVideoCancelClickListener(RewardedVideoController.RewardClaimDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be a RewardedVideoActivity.AskOrTryDialog. If it is detached, only the
        // dismiss runs.
        RewardedVideoActivity activity = (RewardedVideoActivity) ((RewardedVideoActivity.AskOrTryDialog)dialog).getActivity();
        if (activity != null) {
            activity.onTryClick();
        }
        dialog.dismiss();
    }
}
