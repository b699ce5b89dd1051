/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bidding.request.imp;

import org.json.JSONException;
import org.json.JSONObject;

/** The "banner" object of an impression: its size. */
public class Banner {
    public int width;
    public int height;

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("w", width).put("h", height);
    }

    public static class Builder {
        private final Banner banner = new Banner();

        public Builder setWidth(int width) { banner.width = width; return this; }
        public Builder setHeight(int height) { banner.height = height; return this; }
        public Banner build() { return banner; }
    }
}
