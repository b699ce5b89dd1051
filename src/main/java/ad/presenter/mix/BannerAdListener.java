/*
 * Relays banner ad callbacks to the presenter's event handler. A failure moves the handler on to
 * the next provider, while load, click and impression events are forwarded unchanged. Each
 * callback logs first and then forwards only while the presenter holds a handler, cast to
 * PresenterEventsHandler.
 */
package ad.presenter.mix;

import app.ad.listener.InteractiveAdListener;
import d.b.b.a.a_2;

public class BannerAdListener implements InteractiveAdListener {
    public final MixInterstitialPresenter presenter;

    public BannerAdListener(MixInterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Treated as the load-failure callback; the handler advances the provider index and tries the
     * next provider.
     */
    @Override
    public void onAdEvent() {
        MixInterstitialPresenter.logger3.error(a_2.a("onBannerAdFailedToLoad, presenter: ")
                .append(presenter.presenterInfo).toString());
        // A null listener means no handler is attached, so the event is only logged.
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleLoadFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        MixInterstitialPresenter.logger3.info("onBannerAdLoaded");
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleLoaded();
        }
    }

    @Override
    public void onAdClicked() {
        MixInterstitialPresenter.logger3.info("onBannerAdClicked");
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleClick();
        }
    }

    @Override
    public void onAdImpression() {
        a_2.a(a_2.a("onAdImpression, presenter"), presenter.presenterInfo, MixInterstitialPresenter.logger3);
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleImpression();
        }
    }

}
