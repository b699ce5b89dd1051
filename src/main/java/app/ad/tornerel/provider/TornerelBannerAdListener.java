/*
 * Passes Tornerel banner SDK events on to the owning provider's event callback, logging each one;
 * the shown and closed events are only logged.
 */
package app.ad.tornerel.provider;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SimpleAdListener;

public class TornerelBannerAdListener extends SimpleAdListener {
    public final TornerelBannerAdProvider provider;

    public TornerelBannerAdListener(TornerelBannerAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdShown() {
        TornerelBannerAdProvider.LOG8.info("");
    }

    @Override
    public void onAdLoaded() {
        // Reads the line item from the provider's current banner view, so that view must still be
        // set when the SDK reports the load.
        TornerelBannerAdProvider.LOG8.info("onAdLoaded, Line Item: " + TornerelBannerAdProvider.getBannerAdView(provider).getReadyLineItem().getName());
        TornerelBannerAdProvider.getProviderListener(provider).onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        TornerelBannerAdProvider.LOG8.info("Failed to load ads, errorCode:" + adError);
        // The SDK error object is turned into text and passed on as the failure reason.
        TornerelBannerAdProvider.getFailListener(provider).onAdFailed("Error code: " + adError);
    }

    @Override
    public void onAdClosed() {
        TornerelBannerAdProvider.LOG8.info("onAdClosed");
    }

    @Override
    public void onAdClicked() {
        TornerelBannerAdProvider.LOG8.info("onClicked");
        TornerelBannerAdProvider.getClickListener(provider).onAdClicked();
    }
}
