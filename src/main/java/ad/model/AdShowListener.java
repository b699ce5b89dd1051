/*
 * When the watched view is reported shown, sends an ad-call-show event to the TorneRelAdsTracker
 * singleton with the adapter's line item, request id and banner data.
 */
package ad.model;

import android.view.View;

import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import ad.impression.ViewShowListener;

public class AdShowListener extends ViewShowListener {

    public final BannerAdapter ad;

    public AdShowListener(BannerAdapter ad) {
        this.ad = ad;
    }

    @Override
    public void onViewShown(View view) {
        TorneRelAdsTracker.getInstance().trackAdCallShow(ad.mLineItem, ad.getLineItemRequestId(),
                ad.innerGetBannerData());
    }
}
