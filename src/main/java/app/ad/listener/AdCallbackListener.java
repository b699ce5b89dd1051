/*
 * Listener for loaded native ad data and clicks, plus the base events.
 */
package app.ad.listener;

import app.core.base.ads.provider.data.NativeAdData;

public interface AdCallbackListener extends BaseAdListener {

    void onAdLoaded(NativeAdData nativeAdData);
    // click
    void onAdClicked();
}
