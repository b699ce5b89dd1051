/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import java.util.ArrayList;
import java.util.List;

/** Where a tap on the video goes, and the URLs that count it. */
public class VideoClicks {
    public String clickThrough;
    public final List<ClickTracking> clickTrackings = new ArrayList<>();

    public String getClickThrough() { return clickThrough; }
    public List<ClickTracking> getClickTracking() { return clickTrackings; }
}
