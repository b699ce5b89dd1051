/*
 * Turns one presenter's provider events into waterfall steps, state changes, callback calls and
 * analytics. Failures and retries advance mAdProviderIndex and call loadProvider with the new
 * index. A successful load sets loaded, clears loading and exhausted, notifies global listeners
 * and the callback, and records the request time. Impression, click and show events reach the
 * presenter's callback and log events.
 */
package ad.presenter.mix;

import android.content.Context;

import ad.mediation.controller.AdPresenterListener;
import ad.mediation.controller.CompositeAdListener;
import ads.presenter.AdPresenterEntity;
import app.ads.provider.AdProvider;
import app.ads.provider.BaseAdProvider;
import d.b.b.a.a_2;

public class PresenterEventsHandler implements PresenterEvents {

    public final BasePresenter presenter;

    /**
     * Context captured at loadAd and used to load the next provider.
     */
    public final Context context;

    public PresenterEventsHandler(BasePresenter presenter, Context context) {
        this.presenter = presenter;
        this.context = context;
    }

    /**
     * With 3 providers, a failure at index 1 moves to 2 and tries providers[2]; a failure at 2
     * moves to 3 and ends the waterfall with onAdFailed.
     */
    public void handleLoadFailed() {
        BasePresenter.logger.info("==> onAdFailedToLoad, try to load next ads");
        BasePresenter.nextProviderIndex(presenter);

        // Reads the index again because nextProviderIndex returns the value from before the
        // increment.
        BasePresenter.loadProviderAt(presenter, context, BasePresenter.getProviderIndex(presenter));

    }

    public void handleLoaded() {
        a_2.a(a_2.a("==> onAdLoaded, AdPresenter: "), presenter.presenterInfo, BasePresenter.logger);
        // Flags change before the index check, so loading is cleared even when the index turns out
        // invalid.
        BasePresenter.setLoaded(presenter, true);
        BasePresenter.setLoading(presenter, false);

        BasePresenter.setExhausted(presenter, false);
        // An index past the end reports onAdFailed and marks the providers exhausted even though a
        // provider reported success.
        if (BasePresenter.getProviderIndex(presenter) >= BasePresenter.getProviders(presenter).length) {
            BasePresenter.logger.error(a_2.a("mAdProviderIndex is invalid, mAdProviderIndex:")
                    .append(BasePresenter.getProviderIndex(presenter)).append(", mAdProviders.length:").append(
                            BasePresenter.getProviders(presenter).length
                    ).toString());
            BasePresenter.setExhausted(presenter, true);
            if (BasePresenter.getCallback(presenter) != null) {
                BasePresenter.getCallback(presenter).onAdFailed();
            }
            return;
        }

        CompositeAdListener compositeAdListener = CompositeAdListener.getInstance();
        AdPresenterEntity presenterInfo = BasePresenter.getPresenterInfo(presenter);
        for (AdPresenterListener adListener : compositeAdListener.listeners) {
            // Global listeners are notified, the event logged and the request time sent before the
            // callback hears of the load.
            adListener.onAdImpression(presenterInfo);
        }
        BasePresenter.logEvent(presenter, "");
        BasePresenter.trackRequestTime(presenter);

        // The callback gets the ad type of the provider that loaded, the one at the current index.
        AdProvider adProvider = BasePresenter.getProviders(presenter)[BasePresenter.getProviderIndex(presenter)];
        if (BasePresenter.getCallback(presenter) != null && adProvider != null) {
            BasePresenter.getCallback(presenter).onAdLoaded(adProvider.getAdType());
        }
        a_2.a(a_2.a("Ads Loaded, Presenter:").append(BasePresenter.getPresenterInfo(presenter))
                .append(", Provider:"), adProvider == null ? "null" : ((BaseAdProvider) adProvider).adUnit, BasePresenter.logger);
    }

    /**
     * Impressions go to the callback and the ad_pre_impression event; this method does not notify
     * the global listeners.
     */
    public void handleImpression() {
        BasePresenter.logger.info("==> onAdImpression");
        if (BasePresenter.getCallback(presenter) != null) {
            BasePresenter.getCallback(presenter).onAdImpression();
        }
        // Log AdImpression Count
        BasePresenter.logEvent(presenter, "ad_pre_impression");
    }

    /**
     * Clicks reach the callback, analytics and every global listener's onAdClick.
     */
    public void handleClick() {
        BasePresenter.logger.info("==> onAdClicked");
        if (BasePresenter.getCallback(presenter) != null) {
            BasePresenter.getCallback(presenter).onAdClicked();
        }
        // Log AdClick Count
        BasePresenter.logEvent(presenter, "");

        CompositeAdListener compositeAdListener = CompositeAdListener.getInstance();
        AdPresenterEntity presenterInfo = BasePresenter.getPresenterInfo(presenter);
        for (AdPresenterListener adListener : compositeAdListener.listeners) {
            adListener.onAdClick(presenterInfo);
        }
    }

    /**
     * Called by FullScreenPresenter.showAd after the provider show; notifies the callback and each
     * global listener's onAdShowStart.
     */
    public void handleShown() {
        BasePresenter.logger.info("");
        if (BasePresenter.getCallback(presenter) != null) {
            BasePresenter.getCallback(presenter).onAdShown();
        }
        BasePresenter.logEvent(presenter, "");
        CompositeAdListener compositeAdListener = CompositeAdListener.getInstance();
        AdPresenterEntity presenterInfo = BasePresenter.getPresenterInfo(presenter);
        for (AdPresenterListener adListener : compositeAdListener.listeners) {
            adListener.onAdShowStart(presenterInfo);
        }
    }

    /**
     * Same advance-and-load step as handleLoadFailed, used when a provider is rejected before
     * loading rather than failing after it.
     */
    public void handleLoadRetry() {
        BasePresenter.logger.info("");
        BasePresenter.nextProviderIndex(presenter);
        BasePresenter.loadProviderAt(presenter, context, BasePresenter.getProviderIndex(presenter));
    }

}
