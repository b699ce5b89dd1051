/*
 * Relays MoPub interstitial callbacks to the interstitialCallback of the provider that created
 * this listener. Loads, failures, clicks and dismissals each map to the matching callback method.
 * Nothing is forwarded from the shown event, because the provider reports shown itself.
 */
package ad.mopub.provider;

import com.mopub.mobileads.MoPubErrorCode;
import com.mopub.mobileads.MoPubInterstitial;

public class MoPubInterstitialListener implements MoPubInterstitial.InterstitialAdListener {

    public final MoPubInterstitialProvider provider;

    public MoPubInterstitialListener(MoPubInterstitialProvider provider) {
        this.provider=provider;
    }

    @Override
    public void onInterstitialLoaded(MoPubInterstitial interstitial) {
        MoPubInterstitialProvider.logger.info("==> onAdLoaded");
        provider.interstitialCallback.onAdLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        // Guards against a null error code, so the log line still reads "null".
        MoPubInterstitialProvider.logger.error("==> onError, " + (errorCode != null ? errorCode.toString() : "null"));
        provider.interstitialCallback.onAdFailed("Error code: " + errorCode);
    }

    /**
     * Left empty because MoPubInterstitialProvider.showAd calls onAdShown itself, right after
     * show().
     */
    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        MoPubInterstitialProvider.logger.verbose("==> onAdClicked");
        provider.interstitialCallback.onAdClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        MoPubInterstitialProvider.logger.info("==> onInterstitialDismissed");
        // A dismissal of the interstitial is reported to the callback as onAdClosed.
        provider.interstitialCallback.onAdClosed();
    }

}
