/*
 * Switches the color-fill screen from its loading state to the ad presenter. It hides the progress
 * bar and the paint bucket count, stops the coin count animation and shows the ad presenter. It
 * touches views, so it must run on the UI thread.
 */
package app.ui.listener;

import android.view.View;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillRefreshRunnable implements Runnable {
    public final ColorFillActivity activity;

    public ColorFillRefreshRunnable(ColorFillActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        ColorFillActivity.progressBar(activity).setVisibility(View.GONE);
        ColorFillActivity.coinCount(activity).cancelAnimation();
        ColorFillActivity.paintBucketCount(activity).setVisibility(View.GONE);
        ColorFillActivity.adPresenter(activity).setVisibility(View.VISIBLE);
    }
}
