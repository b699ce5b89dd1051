/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

/** One media file of a VAST video: its URL, MIME type and size. */
public class MediaFile {
    public String value;
    public String type;
    public int width;
    public int height;

    public String getValue() { return value; }
}
