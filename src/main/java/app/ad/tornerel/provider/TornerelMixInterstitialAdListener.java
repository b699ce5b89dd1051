/*
 * Passes Tornerel mixed full-screen ad events on to the provider's interstitial callback. Load,
 * failure, close and click are passed on with a log line, while the shown event is only logged.
 */
package app.ad.tornerel.provider;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;

public class TornerelMixInterstitialAdListener implements AdListener {
    public final TornerelMixInterstitialAdProvider provider;

    public TornerelMixInterstitialAdListener(TornerelMixInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdShown() {
        TornerelMixInterstitialAdProvider.LOG10.info("");
    }

    @Override
    public void onAdLoaded() {
        // Takes the line item name from the provider's current full-screen ad, which must be
        // non-null when this fires.
        TornerelMixInterstitialAdProvider.LOG10.info("==> onAdLoaded, Line Item: " +
                TornerelMixInterstitialAdProvider.getMixFullScreenAd(provider).getReadyLineItem().getName());

        provider.interstitialCallback.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        TornerelMixInterstitialAdProvider.LOG10.error("==> onError, " + adError);
        provider.interstitialCallback.onAdFailed("Error Msg: " + adError);
    }

    @Override
    public void onAdClosed() {
        TornerelMixInterstitialAdProvider.LOG10.info("==> onInterstitialDismissed");
        // Close is passed on so that the interstitial callback learns the full-screen ad was
        // dismissed.
        provider.interstitialCallback.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        TornerelMixInterstitialAdProvider.LOG10.verbose("==> onAdClicked");
        provider.interstitialCallback.onAdClicked();
    }
}
