/*
 * Passes Tornerel native ad SDK events on to the owning TornerelNativeAdProvider's callbacks
 * through its static accessors. Load, failure and click are passed on after logging, while shown
 * and closed are only logged.
 */
package app.ad.tornerel.provider;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.SimpleAdListener;

public class TornerelNativeAdListener extends SimpleAdListener {
    public final TornerelNativeAdProvider provider;

    public TornerelNativeAdListener(TornerelNativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdShown() {
        TornerelNativeAdProvider.logger.info("");
    }

    @Override
    public void onAdLoaded() {
        // A missing ready line item is logged as null rather than dereferenced.
        TornerelNativeAdProvider.logger.info("==> onAdLoaded, Line Item: " +
                (TornerelNativeAdProvider.getNativeAd(provider).getReadyLineItem() == null ? "null" :
                        TornerelNativeAdProvider.getNativeAd(provider).getReadyLineItem().getName()));
        TornerelNativeAdProvider.getProviderListener(provider).onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        TornerelNativeAdProvider.logger.error("==> onAdFailedToLoad, ErrorCode: " + adError);
        // The text form of the error becomes the failure message sent to the provider's fail
        // callback.
        TornerelNativeAdProvider.getFailListener(provider).onAdFailed("ErrorCode: " + adError);


    }

    @Override
    public void onAdClosed() {
        TornerelNativeAdProvider.logger.info("onAdClosed");
    }

    @Override
    public void onAdClicked() {
        TornerelNativeAdProvider.logger.info("onAdClicked");
        // Click is passed on to whichever callback getClickListener returns for this provider.
        TornerelNativeAdProvider.getClickListener(provider).onAdClicked();
    }
}
