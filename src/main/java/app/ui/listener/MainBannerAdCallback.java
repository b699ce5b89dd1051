/*
 * Ad callback for the main screen's banner area: on failure it logs an error; once an ad loads it
 * hides the placeholder image, reveals the container layout and has the activity's ad presenter
 * show the ad inside that layout.
 */
package app.ui.listener;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.rennonix.paintist.main.ui.activity.MainActivity;

import d.p.b.b.splash.callback.AdListenerAdapter;

public class MainBannerAdCallback extends AdListenerAdapter {

    public final MainActivity activity;
    public final ImageView imageView;
    public final LinearLayout layout;

    public MainBannerAdCallback(MainActivity mainActivity, ImageView imageView, LinearLayout linearLayout) {
        this.activity = mainActivity;
        this.imageView = imageView;
        this.layout = linearLayout;
    }

    @Override
    public void onAdFailed() {
        MainActivity.LOG.error("onAdError");
    }

    @Override
    public void onAdLoaded(String str) {

        // A closing activity returns early so that no views of a finishing screen are touched.
        if (activity.isFinishing()) {
            return;
        }

        // Without a presenter nothing is shown, and the placeholder image stays visible.
        if (MainActivity.getAdPresenter(activity) == null) {
            MainActivity.LOG.info("mExitDialogAdPresenter is null");
            return;
        }

        imageView.setVisibility(View.GONE);
        layout.setVisibility(View.VISIBLE);

        // Only the ad type "NativeBanner" gets a white background, since -1 is 0xFFFFFFFF.
        if ("NativeBanner".equals(str)) {
            layout.setBackgroundColor(-1);
        }

        MainActivity.getAdPresenter(activity).showAd(activity, layout);

    }
}
