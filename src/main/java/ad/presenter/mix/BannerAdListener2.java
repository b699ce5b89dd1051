/*
 * Passes a banner provider's callbacks for a NativeAdPresenter on to that presenter's event
 * listener, logging each one first. A failure, click, impression or load becomes the matching
 * handler call. Only the presenter is fixed at construction, so each callback reads
 * presenter.listener when it runs and picks up any later change to it.
 */
package ad.presenter.mix;

import app.ad.listener.InteractiveAdListener;
import app.log.LogHelper;

public class BannerAdListener2 implements InteractiveAdListener {

    public final NativeAdPresenter presenter;

    public BannerAdListener2(NativeAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * This is the failure callback, as its log text shows, so it reports a failed load.
     */
    @Override
    public void onAdEvent() {
        LogHelper.logAppended(new StringBuilder("onBannerAdFailedToLoad, presenter: "), presenter.presenterInfo, NativeAdPresenter.LOG);
        PresenterEvents presenterEvents = presenter.listener;
        // With no event listener set, each callback only logs; a non-null listener must be a
        // PresenterEventsHandler or the cast throws.
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoadFailed();
        }
    }

    @Override
    public void onAdClicked() {
        NativeAdPresenter.LOG.info("onBannerAdClicked");
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleClick();
        }
    }

    @Override
    public void onAdImpression() {
        LogHelper.logAppended(new StringBuilder("onAdImpression, presenter"), presenter.presenterInfo, NativeAdPresenter.LOG);
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleImpression();
        }
    }

    @Override
    public void onAdLoaded() {
        NativeAdPresenter.LOG.info("onBannerAdLoaded");
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoaded();
        }
    }
}
