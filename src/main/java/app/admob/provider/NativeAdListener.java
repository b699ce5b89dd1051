/*
 * Passes native ad failure, click and impression events from the AdLoader to the callback of the
 * owning AdmobNativeAdProvider. No load-success method is overridden here; success reaches the
 * provider through NativeAdLoadedListener.
 */
package app.admob.provider;

import com.google.android.gms.ads.AdListener;

public class NativeAdListener extends AdListener {

    public final AdmobNativeAdProvider provider;

    public NativeAdListener(AdmobNativeAdProvider adProvider) {
        provider = adProvider;
    }

    @Override
    public void onAdFailedToLoad(int errorCode) {
        AdmobNativeAdProvider.logger.verbose("==> onAdFailedToLoad: " + errorCode + ", " + provider.adUnit);
        // Failures are formatted as "Error code: " plus the SDK code, so code 0 gives "Error code:
        // 0".
        provider.getEntityForView().onAdFailed("Error code: " + errorCode);
    }

    @Override
    public void onAdOpened() {
        // Opening is only logged; onAdClicked reports the click separately.
        AdmobNativeAdProvider.logger.verbose("==> onAdOpened, " + provider.adUnit);
    }

    @Override
    public void onAdClicked() {
        AdmobNativeAdProvider.logger.verbose("==> onAdClicked, " + provider.adUnit);
        provider.getEntityForLoad().onAdClicked();
    }

    @Override
    public void onAdImpression() {
        AdmobNativeAdProvider.logger.verbose("==> onAdImpression, " + provider.adUnit);
        provider.getEntityForImpression().onAdImpression();
    }
}
