/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner;

/** Where an interstitial is placed on screen; the exchange shows them full screen. */
public enum AdPosition {
    UNDEFINED
}
