/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.tracker.contentinfo;

public class NativeData extends AdContentInfo {
    public String contentType;
    public int adMode;

    public void setContentType(String contentType) { this.contentType = contentType; }
    public void setAdMode(int adMode) { this.adMode = adMode; }
}
