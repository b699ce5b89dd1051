/*
 * Passes clicks and impressions from a loaded MoPub native ad on to MopubNativeAdProvider
 * callbacks. MoPubNativeLoadListener attaches it to each ad that loads.
 */
package ad.mopub.provider;

import android.view.View;

import com.mopub.nativeads.NativeAd;

public class MoPubNativeEventListener implements NativeAd.MoPubNativeEventListener {

    public final MopubNativeAdProvider provider;

    public MoPubNativeEventListener(MopubNativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onClick(View view) {
        MopubNativeAdProvider.LOG.info("onClick");
        // Clicks and impressions go out through two separate provider accessors.
        MopubNativeAdProvider.getRendererProvider(provider).onAdClicked();
    }

    @Override
    public void onImpression(View view) {
        MopubNativeAdProvider.LOG.info("onImpression");
        MopubNativeAdProvider.getProviderBase(provider).onAdImpression();
    }
}
