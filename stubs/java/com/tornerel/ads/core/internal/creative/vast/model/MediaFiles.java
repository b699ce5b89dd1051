/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.creative.vast.model;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/** The media files of a linear creative. */
public class MediaFiles {
    public final List<MediaFile> mediaFiles = new ArrayList<>();

    /** The video file whose width is nearest the screen's; null when there is none. */
    public MediaFile getBestMediaFile(Context context) {
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        MediaFile best = null;
        for (MediaFile file : mediaFiles) {
            if (file.type != null && !file.type.startsWith("video/")) continue;
            if (best == null || Math.abs(file.width - screenWidth) < Math.abs(best.width - screenWidth)) best = file;
        }
        return best;
    }
}
