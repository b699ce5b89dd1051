/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import java.util.ArrayList;
import java.util.List;

/** A parsed VAST document: its ads. */
public class VAST {
    public final List<Ad> ads = new ArrayList<>();

    public List<Ad> getAd() {
        return ads;
    }

    /** Valid when its first ad is an inline ad whose first linear creative has a media file. */
    public boolean isValid() {
        if (ads.isEmpty() || ads.get(0).getInLine() == null) return false;
        InLine inLine = ads.get(0).getInLine();
        if (inLine.getCreatives().getCreative().isEmpty()) return false;
        Creative creative = inLine.getCreatives().getCreative().get(0);
        return !creative.getLinear().isEmpty() && !creative.getLinear().get(0).getMediaFiles().mediaFiles.isEmpty();
    }
}
