/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

/** Result of a line item's header bid. */
public interface HeaderBiddingListener {
    void onBidSuccess(HeaderBiddingResponse response);
    void onBidFailed(AdError error);
}
