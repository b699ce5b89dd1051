/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

/** GDT rewarded video settings: whether the video plays with sound. */
public class GDTRewardedVideoConfig extends NetworkConfig {
    public final boolean volumeOn;

    public GDTRewardedVideoConfig(boolean volumeOn) {
        this.volumeOn = volumeOn;
    }

    public boolean volumeOn() {
        return volumeOn;
    }
}
