/*
 * Forwards a banner PublisherAdView's SDK events, each logged, to the callback of the owning
 * AdmobBannerAdProvider.
 */
package app.admob.provider;

import com.google.android.gms.ads.AdListener;

public class BannerAdListener extends AdListener {

    public final AdmobBannerAdProvider provider;

    public BannerAdListener(AdmobBannerAdProvider adProvider) {
        provider = adProvider;
    }

    @Override
    public void onAdImpression() {
        AdmobBannerAdProvider.logger.info("onAdImpression");
        provider.getEntityImpression().onAdImpression();
    }

    @Override
    public void onAdOpened() {
        AdmobBannerAdProvider.logger.info("onAdOpened");
        // The SDK's open event is reported upward as a click.
        provider.getEntityOpened().onAdClicked();
    }

    @Override
    public void onAdLoaded() {
        AdmobBannerAdProvider.logger.info("onAdLoaded");
        provider.getEntityLoaded().onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdmobBannerAdProvider.logger.info("Failed to load Admob ads, ErrorCode: " + errorCode);
        // The numeric SDK code becomes the failure message, so code 3 gives "ErrorCode: 3".
        provider.getEntityFailed().onAdFailed("ErrorCode: " + errorCode);
    }
}
