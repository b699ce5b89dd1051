/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.tracker.contentinfo;

public class RewardedVideoData extends AdContentInfo {
}
