/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.model;

import java.util.Map;

/** A line item of an ad unit, as ad.config.LineItem reads it from the server. */
public interface ILineItem {
    String getName();
    boolean isHeaderBidding();
    AdType getAdType();
    IAdUnit getAdUnit();
    BannerAdSize getBannerAdSize();
    int getBannerRefreshInterval();
    float getEcpm();
    int getHeaderBiddingTimeOut();
    Network getNetwork();
    int getPriority();
    int getRequestTimeOut();
    Map<String, String> getServerExtras();
}
