package app.ui.widget;

import com.rennonix.paintist.main.ui.view.RewardAdView;

/**
 * Captures the progress value when created, so a posted run applies that value.
 */
public class RewardAdProgressRunnable implements Runnable {
    public final RewardAdView view;
    public final int progress;

    public RewardAdProgressRunnable(RewardAdView view, int progress) {
        this.view = view;
        this.progress = progress;
    }

    @Override
    public void run() {
        view.setProgress(progress);
    }
}
