/*
 * Forwards a native ad provider's callbacks for a MixInterstitialPresenter to the presenter's
 * event handler, keeping the provider so that failures can name its ad unit in the log.
 */
package ad.presenter.mix;

import app.ads.provider.AdProvider;
import app.ads.provider.BaseAdProvider;
import app.core.base.ads.provider.data.NativeAdData;
import app.ad.listener.AdCallbackListener;
import d.b.b.a.a_2;

public class NativeAdListener implements AdCallbackListener {
    public final MixInterstitialPresenter presenter;
    public final AdProvider adProvider;

    public NativeAdListener(MixInterstitialPresenter presenter, AdProvider adProvider) {
        this.presenter = presenter;
        this.adProvider = adProvider;
    }

    @Override
    public void onAdEvent() {
        // Logs both the presenter and the failing provider's ad unit before handing off; the
        // handler then tries the next provider index.
        MixInterstitialPresenter.logger3.error(a_2.a("onNativeAdFailedToLoad, presenter: ")
                .append(presenter.presenterInfo).append(", provider: ")
                .append(((BaseAdProvider) adProvider).adUnit).toString());
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleLoadFailed();
        }
    }

    @Override
    public void onAdLoaded(NativeAdData data) {
        MixInterstitialPresenter.logger3.info("onNativeAdLoaded");
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleLoaded();
        }
    }

    @Override
    public void onAdClicked() {
        MixInterstitialPresenter.logger3.info("onNativeAdClicked");
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleClick();
        }
    }

    @Override
    public void onAdImpression() {
        MixInterstitialPresenter.logger3.info(presenter.presenterInfo +" impression");
        // Without a handler the impression is only logged.
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleImpression();
        }
    }

}
