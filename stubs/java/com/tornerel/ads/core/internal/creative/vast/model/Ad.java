/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

/** One ad of a VAST document (only inline ads are read). */
public class Ad {
    public InLine inLine;

    public InLine getInLine() {
        return inLine;
    }
}
