/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import java.util.ArrayList;
import java.util.List;

/** One VAST creative: its linear (video) parts. */
public class Creative {
    public final List<Linear> linears = new ArrayList<>();

    public List<Linear> getLinear() {
        return linears;
    }
}
