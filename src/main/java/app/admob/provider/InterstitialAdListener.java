/*
 * Turns PublisherInterstitialAd events into calls on the owning provider's interstitialCallback
 * and logs each one with the provider's ad unit. Closed, failed, loaded and impression map to
 * callbacks of the same meaning. Leaving the application is reported as a click, and opening is
 * only logged.
 */
package app.admob.provider;

import com.google.android.gms.ads.AdListener;

public class InterstitialAdListener extends AdListener {

    public final AdmobInterstitialAdProvider provider;

    public InterstitialAdListener(AdmobInterstitialAdProvider admobFullScreenAdProvider) {
        provider = admobFullScreenAdProvider;
    }

    @Override
    public void onAdClosed() {
        AdmobInterstitialAdProvider.logger.info("==> onAdClosed, " + provider.adUnit);
        provider.interstitialCallback.onAdClosed();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdmobInterstitialAdProvider.logger.info("==> onAdFailedToLoad " + provider.adUnit +", errorCode:" + errorCode);
        // Error code 2 reaches the callback as "Error code: 2".
        provider.interstitialCallback.onAdFailed("Error code: " + errorCode);
    }

    @Override
    public void onAdLeftApplication() {
        AdmobInterstitialAdProvider.logger.info("==> onAdLeftApplication " + provider.adUnit + " and it is clicked.");
        // Leaving the app is the click signal for interstitials.
        provider.interstitialCallback.onAdClicked();
    }

    @Override
    public void onAdOpened() {
        // No callback here, because showAd already reports onAdShown.
        AdmobInterstitialAdProvider.logger.info("==> onAdOpened " + provider.adUnit);
    }

    @Override
    public void onAdLoaded() {
        AdmobInterstitialAdProvider.logger.info("==> onAdLoaded, " + provider.adUnit);
        provider.interstitialCallback.onAdLoaded();
    }

    @Override
    public void onAdImpression() {
        AdmobInterstitialAdProvider.logger.info("==> onAdImpression, " + provider.adUnit);
        provider.interstitialCallback.onAdImpression();
    }
}
