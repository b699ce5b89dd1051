/*
 * Unlock-button handler for the percent dialog. It forwards the press to the color-fill screen's
 * onUnlockClick, then closes the dialog.
 */
package ads.reward;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillUnlockClickListener implements View.OnClickListener {
    public final RewardedVideoController.RewardPercentDialog dialog;

    public ColorFillUnlockClickListener(RewardedVideoController.RewardPercentDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be a ColorFillActivity.ExitDialogFragment. If it is detached, only the
        // dismiss runs.
        ColorFillActivity activity = (ColorFillActivity) ((ColorFillActivity.ExitDialogFragment)dialog).getActivity();
        if (activity != null) {
            activity.onUnlockClick();
        }
        dialog.dismiss();
    }
}
