/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.tracker.contentinfo;

/** What an ad showed, reported with its events; adapters fill what their network gives. */
public class AdContentInfo {
    public enum IsApp { YES, NO, UNKNOWN }
    public enum RenderType { CUSTOM, UNKNOWN }

    public String title;
    public String body;
    public String advertiser;
    public String callToAction;
    public String iconUrl;
    public String imageUrl;
    public String rating;
    public String price;
    public String store;
    public IsApp isApp = IsApp.UNKNOWN;
    public RenderType renderType = RenderType.UNKNOWN;

    public void setTitle(String title) { this.title = title; }
    public void setBody(String body) { this.body = body; }
    public void setAdvertiser(String advertiser) { this.advertiser = advertiser; }
    public void setCallToAction(String callToAction) { this.callToAction = callToAction; }
    public void setIconUrl(String iconUrl) { this.iconUrl = iconUrl; }
    public void setImageUrl(String imageUrl) { this.imageUrl = imageUrl; }
    public void setRating(String rating) { this.rating = rating; }
    public void setPrice(String price) { this.price = price; }
    public void setStore(String store) { this.store = store; }
    public void setIsApp(IsApp isApp) { this.isApp = isApp; }
    public void setRenderType(RenderType renderType) { this.renderType = renderType; }
}
