/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

/** A won header bid: its eCPM. */
public class HeaderBiddingResponse {
    private final float ecpm;

    public HeaderBiddingResponse(float ecpm) {
        this.ecpm = ecpm;
    }

    public float getECPM() {
        return ecpm;
    }

    @Override
    public String toString() {
        return "HeaderBiddingResponse{ecpm=" + ecpm + "}";
    }
}
