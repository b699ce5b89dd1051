/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativeinteraction;

/** Which part of a native ad takes clicks. */
public enum InteractionArea {
    ALL
}
