/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

/** Cache-load settings of an ad unit that keeps several ads loaded (HeaderBiddingLoader). */
public class CLConfig {
    private int cacheCount = 1;
    private int minErrorTime = 5000;
    private int maxErrorTime = 150000;
    private int minFreezeTime = 5000;
    private int maxFreezeTime = 150000;
    private float delayFactor = 1.5f;

    public int getCacheCount() { return cacheCount; }
    public void setCacheCount(int cacheCount) { this.cacheCount = cacheCount; }
    public int getMinErrorTime() { return minErrorTime; }
    public int getMaxErrorTime() { return maxErrorTime; }
    public int getMinFreezeTime() { return minFreezeTime; }
    public int getMaxFreezeTime() { return maxFreezeTime; }
    public float getDelayFactor() { return delayFactor; }

    @Override
    public String toString() {
        return "CLConfig{cacheCount=" + cacheCount + ", minErrorTime=" + minErrorTime + ", minFreezeTime="
                + minFreezeTime + ", maxFreezeTime=" + maxFreezeTime + ", delayFactor=" + delayFactor + "}";
    }
}
