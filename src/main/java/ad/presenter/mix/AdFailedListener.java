/*
 * Passes a splash presenter's provider callbacks on to the presenter's event listener. A load
 * failure is logged with the presenter and the provider's ad unit, then reported as a failed load;
 * an impression is passed on as it is.
 */
package ad.presenter.mix;

import app.ads.provider.AdProvider;
import app.ads.provider.BaseAdProvider;
import app.ad.listener.BasicAdListener;

public class AdFailedListener implements BasicAdListener {

    /**
     * Held only for the ad unit in the failure log, so it must be a BaseAdProvider or the cast
     * throws.
     */
    public final AdProvider provider;
    public final SplashAdPresenter presenter;

    public AdFailedListener(SplashAdPresenter presenter, AdProvider provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override
    public void onAdEvent() {
        SplashAdPresenter.LOG.error("onAdFailedToLoad, presenter: " + presenter.presenterInfo + ", provider: " + ((BaseAdProvider) provider).adUnit);
        // The listener is read into a local once and skipped when null; a non-null listener must
        // be a PresenterEventsHandler or the cast throws.
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoadFailed();
        }
    }

    @Override
    public void onAdImpression() {
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleImpression();
        }
    }
}
