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
        provider.listener2.onAdLoaded();
    }

    @Override
    public void onInterstitialFailed(MoPubInterstitial interstitial, MoPubErrorCode errorCode) {
        MoPubInterstitialProvider.logger.error("==> onError, " + (errorCode != null ? errorCode.toString() : "null"));
        provider.listener2.onAdFailed("Error code: " + errorCode);
    }

    @Override
    public void onInterstitialShown(MoPubInterstitial interstitial) {

    }

    @Override
    public void onInterstitialClicked(MoPubInterstitial interstitial) {
        MoPubInterstitialProvider.logger.verbose("==> onAdClicked");
        provider.listener2.onAdClicked();
    }

    @Override
    public void onInterstitialDismissed(MoPubInterstitial interstitial) {
        MoPubInterstitialProvider.logger.info("==> onInterstitialDismissed");
        provider.listener2.onAdClosed();
    }

}
