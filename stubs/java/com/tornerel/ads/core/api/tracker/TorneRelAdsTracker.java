/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.tracker;

import android.text.TextUtils;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;

import ad.config.AdUnitConfig;
import ad.config.LineItem;
import d.o.a.a.a.track.TrackManager;
import sdk.ads.core.module.internal.event.AdsEvent;

/**
 * Reports ad events: the server's track URLs of the line item or ad unit (absolute ones as they are,
 * relative ones on the config's track host) and one event each to the event server.
 */
public class TorneRelAdsTracker {
    private static final TorneRelAdsTracker INSTANCE = new TorneRelAdsTracker();

    public static TorneRelAdsTracker getInstance() {
        return INSTANCE;
    }

    private void send(String url) {
        if (TextUtils.isEmpty(url) || TorneRelAds.a.getContext() == null) return;
        if (url.startsWith("http")) {
            TrackManager.getInstance().track(url);
        } else {
            TrackManager.getInstance().trackCached(url);
        }
    }

    private void event(String name, ILineItem item, String requestId, AdError error) {
        if (TorneRelAds.a.getContext() == null) return;
        LineItem lineItem = (LineItem) item;
        String adUnitId = lineItem.adUnit != null ? lineItem.adUnit.adUnitId : null;
        TrackManager.getInstance().pushAdsEvent(new AdsEvent(name, adUnitId, lineItem.medId, requestId,
                lineItem.network != null ? lineItem.network.getNetworkName() : null,
                error != null ? error.toString() : null));
    }

    private void unitEvent(String name, AdUnitConfig unit, AdError error) {
        if (TorneRelAds.a.getContext() == null || unit == null) return;
        TrackManager.getInstance().pushAdsEvent(new AdsEvent(name, unit.adUnitId, null, null, null,
                error != null ? error.toString() : null));
    }

    public void trackAdRequest(ILineItem lineItem, String requestId) {
        send(((LineItem) lineItem).requestTrackUrl);
        event("ad_request", lineItem, requestId, null);
    }

    public void trackAdLoaded(ILineItem lineItem, String requestId) {
        send(((LineItem) lineItem).successTrackUrl);
        event("ad_loaded", lineItem, requestId, null);
    }

    public void trackAdFailedToLoad(ILineItem lineItem, String requestId, AdError error) {
        event("ad_failed", lineItem, requestId, error);
    }

    public void trackAdShown(ILineItem lineItem, String requestId) {
        event("ad_shown", lineItem, requestId, null);
    }

    public void trackAdCallShow(ILineItem lineItem, String requestId, AdContentInfo info) {
        send(((LineItem) lineItem).impTrackUrl);
        event("ad_impression", lineItem, requestId, null);
    }

    public void trackAdClicked(ILineItem lineItem, String requestId, AdContentInfo info) {
        send(((LineItem) lineItem).clickTrackUrl);
        event("ad_clicked", lineItem, requestId, null);
    }

    public void trackAdClosed(ILineItem lineItem, String requestId) {
        event("ad_closed", lineItem, requestId, null);
    }

    public void trackRewarded(ILineItem lineItem, String requestId) {
        event("rewarded", lineItem, requestId, null);
    }

    public void trackRewardFailed(ILineItem lineItem, String requestId) {
        event("reward_failed", lineItem, requestId, null);
    }

    public void trackVideoStarted(ILineItem lineItem, String requestId) {
        event("video_started", lineItem, requestId, null);
    }

    public void trackVideoCompleted(ILineItem lineItem, String requestId) {
        event("video_completed", lineItem, requestId, null);
    }

    public void trackAdUnitRequest(AdUnitConfig unit) {
        if (unit != null) send(unit.requestTrackUrl);
        unitEvent("ad_unit_request", unit, null);
    }

    public void trackAdUnitLoaded(AdUnitConfig unit) {
        if (unit != null) send(unit.successTrackUrl);
        unitEvent("ad_unit_loaded", unit, null);
    }

    public void trackAdUnitFailedToLoad(AdUnitConfig unit, AdError error) {
        unitEvent("ad_unit_failed", unit, error);
    }

    public void trackAdUnitClosed(AdUnitConfig unit) {
        unitEvent("ad_unit_closed", unit, null);
    }
}
