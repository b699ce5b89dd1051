/*
 * Impression callback for one feed view: when ViewShowListener reports the view shown, it records
 * a call-show event with the line item, the current request id and that item's feed data.
 */
package ad.model;

import android.view.View;

import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import ad.impression.ViewShowListener;

public class ShowTrackingClickListener extends ViewShowListener {
    public final FeedLineItemAd feedAd;
    public final Object data;

    public ShowTrackingClickListener(FeedLineItemAd feedAd, Object data) {
        this.feedAd = feedAd;
        this.data = data;
    }

    @Override
    public void onViewShown(View v) {
        TorneRelAdsTracker.getInstance().trackAdCallShow(feedAd.mLineItem, feedAd.getLineItemRequestId(),
                feedAd.innerGetFeedData(data));
    }
}
