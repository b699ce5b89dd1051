package ads.reward;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillCloseListener implements View.OnClickListener {
    public final RewardedVideoController.RewardAdInfoDialog dialog;

    public ColorFillCloseListener(RewardedVideoController.RewardAdInfoDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The dialog must be a ColorFillActivity.RewardAskDialogFragment, or this cast fails. If
        // it is detached, getActivity is null, so the video is skipped but the dismiss still runs.
        ColorFillActivity activity = (ColorFillActivity) ((ColorFillActivity.RewardAskDialogFragment)dialog).getActivity();
        if (activity != null) {
            activity.showRewardVideo();
        }
        dialog.dismiss();
    }
}
