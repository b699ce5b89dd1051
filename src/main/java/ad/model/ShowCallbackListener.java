/*
 * NativeAdBase gives this listener to ImpressionTracker. When the ad view is reported shown, it
 * sends a call-show event to the tracker with the native ad's line item, request id and data.
 */
package ad.model;

import android.view.View;

import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import ad.impression.ViewShowListener;

public class ShowCallbackListener extends ViewShowListener {

    public final NativeAdBase nativeAd;

    public ShowCallbackListener(NativeAdBase nativeAd) {
        this.nativeAd = nativeAd;
    }

    @Override
    public void onViewShown(View view) {
        TorneRelAdsTracker.getInstance().trackAdCallShow(
                nativeAd.mLineItem,
                nativeAd.getLineItemRequestId(),
                nativeAd.innerGetNativeData()
        );
    }
}
