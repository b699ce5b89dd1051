/*
 * Passes load, failure, close and click events from the Tornerel interstitial SDK on to the
 * provider's interstitial callback, logging each one; the shown event is only logged.
 */
package app.ad.tornerel.provider;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;

public class TornerelInterstitialAdListener implements AdListener {
    public final TornerelInterstitialAdProvider provider;

    public TornerelInterstitialAdListener(TornerelInterstitialAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onAdShown() {
        TornerelInterstitialAdProvider.LOG9.info("");
    }

    @Override
    public void onAdLoaded() {
        // Looks up the ready line item on the provider's current ad object, which must still be
        // set when the load event arrives.
        TornerelInterstitialAdProvider.LOG9.info("==> onAdLoaded, Line Item: " +
                TornerelInterstitialAdProvider.getInterstitialAd(provider).getReadyLineItem().getName());
        provider.interstitialCallback.onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(AdError adError) {
        TornerelInterstitialAdProvider.LOG9.error("==> onError, " + adError);
        // The text form of the error object becomes the failure message passed upstream.
        provider.interstitialCallback.onAdFailed("Error Msg: " + adError);
    }

    @Override
    public void onAdClosed() {
        TornerelInterstitialAdProvider.LOG9.info("==> onInterstitialDismissed");
        provider.interstitialCallback.onAdClosed();
    }

    @Override
    public void onAdClicked() {
        TornerelInterstitialAdProvider.LOG9.verbose("==> onAdClicked");
        provider.interstitialCallback.onAdClicked();
    }

}
