/*
 * Forwards NativeExpressAdView events to the callback of the owning AdmobNativeBannerAdProvider,
 * like BannerAdListener but with the provider's ad unit added to each log line.
 */
package app.admob.provider;

import com.google.android.gms.ads.AdListener;

public class NativeBannerAdListener extends AdListener {

    public final AdmobNativeBannerAdProvider provider;

    public NativeBannerAdListener(AdmobNativeBannerAdProvider admobNativeAdProvider) {
        provider = admobNativeAdProvider;
    }

    @Override
    public void onAdImpression() {
        AdmobNativeBannerAdProvider.logger.verbose("==> onAdImpression, " + provider.adUnit);
        provider.getEntityImpression().onAdImpression();
    }

    @Override
    public void onAdOpened() {
        AdmobNativeBannerAdProvider.logger.info("onAdOpened, " + provider.adUnit);
        // An open event counts as a click for native banners, as it does for plain banners.
        provider.getEntityOpened().onAdClicked();
    }

    @Override
    public void onAdLoaded() {
        AdmobNativeBannerAdProvider.logger.info("onAdLoaded, " + provider.adUnit);
        provider.getEntityLoaded().onAdLoaded();
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdmobNativeBannerAdProvider.logger.warn("Failed to load Admob ads, errorCode:" + errorCode + ", " +
                provider.adUnit);
        // Failures are logged as warnings and passed on as "ErrorCode: " plus the SDK code.
        provider.getEntityFailed().onAdFailed("ErrorCode: " + errorCode);
    }
}
