/*
 * Passes a native provider's callbacks for a NativeAdPresenter on to the presenter's event
 * listener, logging each one first. The failure log names the presenter and the provider's ad
 * unit, while click, impression and load pass straight through. onAdLoaded ignores the
 * NativeAdData it receives, because createAdView reads the data from the provider itself.
 */
package ad.presenter.mix;

import app.ads.provider.AdProvider;
import app.ads.provider.BaseAdProvider;
import app.ad.listener.AdCallbackListener;
import app.core.base.ads.provider.data.NativeAdData;
import app.log.LogHelper;

public class NativeAdListener2 implements AdCallbackListener {

    /**
     * Used only for the ad unit in the failure log, so it must be a BaseAdProvider or the cast
     * throws.
     */
    public final AdProvider provider;
    public final NativeAdPresenter presenter;

    public NativeAdListener2(NativeAdPresenter presenter, AdProvider provider) {
        this.presenter = presenter;
        this.provider = provider;
    }

    @Override
    public void onAdEvent() {
        // The presenter and the provider label are appended before the ad unit, so the log reads
        // presenter first, then ad unit.
        LogHelper.logAppended(new StringBuilder("onNativeAdFailedToLoad, presenter: ").append(presenter.presenterInfo).append(", provider: "),
                ((BaseAdProvider) provider).adUnit, NativeAdPresenter.LOG);
        PresenterEvents presenterEvents = presenter.listener;
        // With no event listener set, each callback only logs; a non-null listener must be a
        // PresenterEventsHandler.
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoadFailed();
        }
    }

    @Override
    public void onAdClicked() {
        NativeAdPresenter.LOG.info("onNativeAdClicked");
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleClick();
        }
    }

    @Override
    public void onAdImpression() {
        LogHelper.logAppended(new StringBuilder("onAdImpression, presenter: "), presenter.presenterInfo, NativeAdPresenter.LOG);
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleImpression();
        }
    }

    @Override
    public void onAdLoaded(NativeAdData nativeAdData) {
        NativeAdPresenter.LOG.info("onNativeAdLoaded");
        // The loaded data is not kept here; handleLoaded is the only signal passed on.
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoaded();
        }
    }
}
