/*
 * Runnable that binds the presenter's ad view through its renderer with the given context, doing
 * nothing unless both renderer and ad view are present.
 */
package ad.presenter.mix;

import android.content.Context;

public class BannerLoadTask implements Runnable {
    public final MixInterstitialPresenter presenter;
    public final Context context;

    public BannerLoadTask(MixInterstitialPresenter presenter,Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    @Override
    public void run() {
        if (MixInterstitialPresenter.getRenderer(presenter) != null && MixInterstitialPresenter.getAdView(presenter) != null) {
            MixInterstitialPresenter.getRenderer(presenter).bindView(context, presenter.adView);
        }
    }
}
