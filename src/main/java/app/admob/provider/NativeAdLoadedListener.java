/*
 * Receives the loaded unified native ad from the AdLoader and hands it to the owning
 * AdmobNativeAdProvider.
 */
package app.admob.provider;

import com.google.android.gms.ads.formats.UnifiedNativeAd;

public class NativeAdLoadedListener implements UnifiedNativeAd.OnUnifiedNativeAdLoadedListener {

    public final AdmobNativeAdProvider provider;

    public NativeAdLoadedListener(AdmobNativeAdProvider admobNativeAdProvider) {
        super();
        provider = admobNativeAdProvider;
    }

    @Override
    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
        AdmobNativeAdProvider.logger.info("==> onUnifiedNativeAdLoaded");
        // The ad is stored before onAdLoaded fires, so a callback that at once calls createAdView
        // or getNativeAdData finds it.
        provider.nativeAd = unifiedNativeAd;
        provider.getEntityForLoaded().onAdLoaded();
    }
}
