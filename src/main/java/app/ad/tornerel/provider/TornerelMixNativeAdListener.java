/*
 * Passes Tornerel mixed view ad events on to the provider's native callback. Load, failure and
 * click are passed on after logging; shown and closed are only logged.
 */
package app.ad.tornerel.provider;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SimpleAdListener;

public class TornerelMixNativeAdListener extends SimpleAdListener {
    public final TornerelMixNativeAdProvider provider;

    public TornerelMixNativeAdListener(TornerelMixNativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdShown() {
        TornerelMixNativeAdProvider.LOG11.info("");
    }

    @Override
    public void onAdLoaded() {
        // A missing ready line item is logged as null instead of calling getName on it.
        TornerelMixNativeAdProvider.LOG11.info("==> onAdLoaded, Line Item: " +
                (TornerelMixNativeAdProvider.getMixViewAd(provider).getReadyLineItem() == null ? "null" :
                        TornerelMixNativeAdProvider.getMixViewAd(provider).getReadyLineItem().getName()));

        TornerelMixNativeAdProvider.getProviderListener(provider).onAdLoaded();

    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        TornerelMixNativeAdProvider.LOG11.error("==> onAdFailedToLoad, ErrorCode: " + adError);
        // The text form of the error object is passed on as the failure reason.
        TornerelMixNativeAdProvider.getFailListener(provider).onAdFailed("ErrorCode: " + adError);
    }

    @Override
    public void onAdClosed() {
        TornerelMixNativeAdProvider.LOG11.info("onAdClosed");
    }

    @Override
    public void onAdClicked() {
        TornerelMixNativeAdProvider.LOG11.info("onAdClicked");
        TornerelMixNativeAdProvider.getClickListener(provider).onAdClicked();
    }
}
