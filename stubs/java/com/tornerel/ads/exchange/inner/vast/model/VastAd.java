/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.vast.model;

import app.vast.VastAdInfo;

/** A VAST video ad ready to play: what the player reads of it (app.vast.VastAdInfo). */
public class VastAd {
    public final VastAdInfo info;

    public VastAd(VastAdInfo info) {
        this.info = info;
    }

    /** URL of the chosen media file; null when the ad has no video file. */
    public String getMediaUrl() {
        return info.mediaFile == null ? null : info.mediaFile.getValue();
    }
}
