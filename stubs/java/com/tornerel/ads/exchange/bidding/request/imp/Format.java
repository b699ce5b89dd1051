/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bidding.request.imp;

import org.json.JSONException;
import org.json.JSONObject;

/** A "format" of an impression: one allowed size. */
public class Format {
    public int width;
    public int height;

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("w", width).put("h", height);
    }

    public static class Builder {
        private final Format format = new Format();

        public Builder setWidth(int width) { format.width = width; return this; }
        public Builder setHeight(int height) { format.height = height; return this; }
        public Format build() { return format; }
    }
}
