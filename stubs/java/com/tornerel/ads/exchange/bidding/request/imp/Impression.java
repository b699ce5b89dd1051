/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bidding.request.imp;

import org.json.JSONArray;
import org.json.JSONObject;

/** The "imp" object of a bid request: tag id, interstitial flag, floor, and its banner, format or native request. */
public class Impression {
    public String tagId;
    public int interstitial;
    public float bidFloor;
    public Banner banner;
    public Format format;
    public VideoParams videoParams;

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", "1").put("tagid", tagId).put("instl", interstitial).put("bidfloor", bidFloor);
            if (banner != null) object.put("banner", banner.toJson());
            if (format != null) object.put("banner", new JSONObject().put("format", new JSONArray().put(format.toJson())));
            if (videoParams != null) object.put("native", videoParams.toJson());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return object;
    }

    public static class Builder {
        private final Impression impression = new Impression();

        public Builder setTagId(String tagId) { impression.tagId = tagId; return this; }
        public Builder setInterstitial(int interstitial) { impression.interstitial = interstitial; return this; }
        public Builder setBidFloor(float bidFloor) { impression.bidFloor = bidFloor; return this; }
        public Builder setBanner(Banner.Builder builder) { impression.banner = builder.build(); return this; }
        public Builder setFormat(Format.Builder builder) { impression.format = builder.build(); return this; }
        public Builder setVideoParams(VideoParams.Builder builder) { impression.videoParams = builder.build(); return this; }
        public Impression build() { return impression; }
    }
}
