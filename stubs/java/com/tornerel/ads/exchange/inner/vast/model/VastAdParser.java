/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.inner.vast.model;

import android.content.Context;

import com.tornerel.ads.core.internal.creative.vast.model.VAST;
import com.tornerel.ads.exchange.inner.vast.parser.VastParser;

import java.util.List;

import app.vast.VastAdInfo;

/** Turns VAST markup into a VastAd; null when it is no valid VAST. */
public class VastAdParser {
    public final Context context;

    public VastAdParser(String content, double screenAspectRatio, int screenAreaDp, Context context) {
        this.context = context;
    }

    public VastAd parse(String content, List errors) {
        VAST vast = VastParser.parse(content);
        if (vast == null || !vast.isValid()) return null;
        return new VastAd(VastAdInfo.parse(context, vast));
    }
}
