/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.rtb.response.model;

/** One creative of an exchange ad: its type and its markup (e.g. the VAST document). */
public class AdCreative {
    public String adType;
    public String content;

    public String getAdType() { return adType; }
    public String getContent() { return content; }
}
