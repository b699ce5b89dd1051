/*
 * Receives the outcome of a header-bidding request for a line item: a priced response or an error.
 */
package app.ads.callback;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;

public interface HeaderBidListener {
    void onBidSuccess(String lineItemId, HeaderBiddingResponse response);
    void onBidFailed(String lineItemId, AdError error);
}
