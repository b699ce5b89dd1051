/*
 * Ad load listener for a bottom ad slot. When an ad loads, it reveals the layout and has the
 * presenter draw the ad into it; when loading fails, it only logs.
 */
package app.ui.listener;

import android.graphics.Color;
import android.view.View;
import android.widget.FrameLayout;

import ad.presenter.mix.NativeAdPresenter;
import d.p.b.b.splash.callback.AdListenerAdapter;

import com.rennonix.paintist.main.ui.activity.ColorFillActivity;

public class ColorFillAdCallback extends AdListenerAdapter {
    public final ColorFillActivity activity;
    public final FrameLayout layout;
    public final NativeAdPresenter binder;

    public ColorFillAdCallback(ColorFillActivity activity, FrameLayout layout, NativeAdPresenter binder) {
        this.activity = activity;
        this.layout = layout;
        this.binder = binder;
    }

    @Override
    public void onAdFailed() {
        ColorFillActivity.LOG.error("onAdError");
    }

    @Override
    public void onAdLoaded(String adType) {
        // The container is made visible before showAd draws into it.
        layout.setVisibility(View.VISIBLE);

        // Only native ads get a white background; other types keep the background the layout
        // already has.
        if ("Native".equals(adType)) {
            layout.setBackgroundColor(Color.WHITE);
        }
        ColorFillActivity.LOG.debug("load ad in bottom card view");
        binder.showAd(activity, layout);
    }
}
