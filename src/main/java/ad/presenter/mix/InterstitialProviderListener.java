/*
 * Adapts an interstitial provider's callbacks to the presenter's event handler. Each callback
 * logs, then forwards only while the presenter holds a handler; onAdEvent is the failure path that
 * advances the waterfall.
 */
package ad.presenter.mix;

import app.ad.listener.ExtendedAdListener;
import d.b.b.a.a_2;

public class InterstitialProviderListener implements ExtendedAdListener {
    public final InterstitialPresenter presenter;

    public InterstitialProviderListener(InterstitialPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Forwarded as a load failure: the handler increments the provider index and tries the next
     * provider.
     */
    @Override
    public void onAdEvent() {
        InterstitialPresenter.logger3.info(presenter.presenterInfo + " failed to load");
        // listener is null before loadAd and after destroy, so events arriving then are only
        // logged.
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleLoadFailed();
        }
    }

    @Override
    public void onAdLoaded() {
        InterstitialPresenter.logger3.info(presenter.presenterInfo + " loaded");
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleLoaded();
        }
    }

    @Override
    public void onAdClicked() {
        InterstitialPresenter.logger3.info(presenter.presenterInfo + " clicked");
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleClick();
        }
    }

    @Override
    public void onAdImpression() {
        a_2.a(a_2.a("onAdImpression, presenter"), presenter.presenterInfo, InterstitialPresenter.logger3);
        if (presenter.listener != null) {
            ((PresenterEventsHandler) presenter.listener).handleImpression();
        }
    }

}
