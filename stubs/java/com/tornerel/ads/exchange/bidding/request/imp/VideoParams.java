/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bidding.request.imp;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** The native request of an impression: version and the assets asked for (title, image or video, icon, data). */
public class VideoParams {
    public String version;
    public int titleLength;
    public boolean image;
    public boolean video;
    public boolean icon;
    public int iconWidth;
    public int iconHeight;
    public boolean data;
    public int dataLength;
    public int descLength;
    public int ctaLength;

    public JSONObject toJson() throws JSONException {
        JSONArray assets = new JSONArray();
        assets.put(new JSONObject().put("id", 1).put("title", new JSONObject().put("len", titleLength)));
        if (image) assets.put(new JSONObject().put("id", 2).put("img", new JSONObject().put("type", 3)));
        if (video) assets.put(new JSONObject().put("id", 3).put("video", new JSONObject()));
        if (icon) assets.put(new JSONObject().put("id", 4).put("img", new JSONObject().put("type", 1)
                .put("w", iconWidth).put("h", iconHeight)));
        if (data) {
            assets.put(new JSONObject().put("id", 5).put("data", new JSONObject().put("type", 1).put("len", dataLength)));
            assets.put(new JSONObject().put("id", 6).put("data", new JSONObject().put("type", 2).put("len", descLength)));
            assets.put(new JSONObject().put("id", 7).put("data", new JSONObject().put("type", 12).put("len", ctaLength)));
        }
        return new JSONObject().put("ver", version).put("request", new JSONObject().put("assets", assets).toString());
    }

    public static class Builder {
        private final VideoParams params = new VideoParams();

        public Builder setVersion(String version) { params.version = version; return this; }
        public Builder setTitleLength(int length) { params.titleLength = length; return this; }
        public Builder addImage() { params.image = true; return this; }
        public Builder addVideo() { params.video = true; return this; }
        public Builder addIcon() { params.icon = true; return this; }
        public Builder setIconWidth(int width) { params.iconWidth = width; return this; }
        public Builder setIconHeight(int height) { params.iconHeight = height; return this; }
        public Builder addData() { params.data = true; return this; }
        public Builder setDataLength(int length) { params.dataLength = length; return this; }
        public Builder setDescLength(int length) { params.descLength = length; return this; }
        public Builder setCtaLength(int length) { params.ctaLength = length; return this; }
        public VideoParams build() { return params; }
    }
}
