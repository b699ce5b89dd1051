/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

/** One click-tracking URL of a VAST video. */
public class ClickTracking {
    public final String value;

    public ClickTracking(String value) {
        this.value = value;
    }

    public String getValue() { return value; }
}
