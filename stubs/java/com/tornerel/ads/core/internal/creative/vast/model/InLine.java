/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import java.util.ArrayList;
import java.util.List;

/** An inline VAST ad: its impression URLs and creatives. */
public class InLine {
    public final List<String> impressions = new ArrayList<>();
    public final Creatives creatives = new Creatives();

    public List<String> getImpression() {
        return impressions;
    }

    public Creatives getCreatives() {
        return creatives;
    }
}
