/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import java.util.ArrayList;
import java.util.List;

/** A linear VAST creative: skip offset, duration, tracking URLs, clicks and media files. */
public class Linear {
    public String skipoffset;
    public String duration;
    public final List<String> trackingEvents = new ArrayList<>();
    public VideoClicks videoClicks;
    public final MediaFiles mediaFiles = new MediaFiles();

    public String getSkipoffset() { return skipoffset; }
    public String getDuration() { return duration; }
    public List<String> getTrackingEvents() { return trackingEvents; }
    public VideoClicks getVideoClicks() { return videoClicks; }
    public MediaFiles getMediaFiles() { return mediaFiles; }
}
