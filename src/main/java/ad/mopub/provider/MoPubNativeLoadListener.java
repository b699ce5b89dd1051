/*
 * Handles the result of a MoPub native ad request for MopubNativeAdProvider. On failure it reports
 * the error code. On success it stores the ad on the provider and attaches the provider's event
 * listener, then notifies the provider.
 */
package ad.mopub.provider;

import com.mopub.nativeads.MoPubNative;
import com.mopub.nativeads.NativeAd;
import com.mopub.nativeads.NativeErrorCode;

import mix.mopub.adapter.MixNativeAd;

public class MoPubNativeLoadListener implements MoPubNative.MoPubNativeNetworkListener {

    public final MopubNativeAdProvider provider;

    public MoPubNativeLoadListener(MopubNativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onNativeFail(NativeErrorCode errorCode) {
        MopubNativeAdProvider.LOG.error("==> onAdFailedToLoad, ErrorCode: " + errorCode);
        MopubNativeAdProvider.getRendererProvider2(provider).onAdFailed("ErrorCode: " + errorCode);
    }

    @Override
    public void onNativeLoad(NativeAd baseNativeAd) {
        MopubNativeAdProvider.LOG.info("==> onAdLoaded, " + provider.adUnit);
        // The ad is stored before the event listener is set on it, because the listener is
        // attached to the stored ad.
        MopubNativeAdProvider.setNativeAd(provider, baseNativeAd);
        MopubNativeAdProvider.getNativeAd(provider).setMoPubNativeEventListener(MopubNativeAdProvider.getEventListener(provider));
        MopubNativeAdProvider.setBaseNativeAd(provider, baseNativeAd.getBaseNativeAd());
        // When the wrapped ad is a MixNativeAd, its custom event is also kept on the provider.
        if (MopubNativeAdProvider.getBaseNativeAd(provider) instanceof MixNativeAd) {
            MopubNativeAdProvider.setMixNativeEvent(provider, ((MixNativeAd) MopubNativeAdProvider.getBaseNativeAd(provider)).event);
        }
        // Notified last, so every field is already set when the provider reacts.
        MopubNativeAdProvider.getProvider(provider).onAdLoaded();
    }
}
