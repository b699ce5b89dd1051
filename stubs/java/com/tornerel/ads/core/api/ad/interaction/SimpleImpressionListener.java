/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.interaction;

/** An ImpressionListener that ignores every event. */
public class SimpleImpressionListener implements ImpressionListener {
    @Override public void onVisible() { }
    @Override public void onHiden() { }
    @Override public void onImpression() { }
}
