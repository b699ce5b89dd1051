/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import java.util.ArrayList;
import java.util.List;

/** The creatives of an inline VAST ad. */
public class Creatives {
    public final List<Creative> creatives = new ArrayList<>();

    public List<Creative> getCreative() {
        return creatives;
    }
}
