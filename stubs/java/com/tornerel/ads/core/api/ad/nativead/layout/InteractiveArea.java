/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead.layout;

/** Which parts of a native ad layout take clicks. */
public class InteractiveArea {
    public boolean title, body, advertiser, callToAction, iconLayout, mediaViewLayout, store, price,
            ratingTextView, ratingBar, customView;

    public static Builder Builder() {
        return new Builder();
    }

    public static InteractiveArea All() {
        InteractiveArea area = new InteractiveArea();
        area.title = area.body = area.advertiser = area.callToAction = area.iconLayout = area.mediaViewLayout
                = area.store = area.price = area.ratingTextView = area.ratingBar = area.customView = true;
        return area;
    }

    public boolean hasTitle() { return title; }
    public boolean hasBody() { return body; }
    public boolean hasAdvertiser() { return advertiser; }
    public boolean hasCallToAction() { return callToAction; }
    public boolean hasIconLayout() { return iconLayout; }
    public boolean hasMediaViewLayout() { return mediaViewLayout; }
    public boolean hasStore() { return store; }
    public boolean hasPrice() { return price; }
    public boolean hasRatingTextView() { return ratingTextView; }
    public boolean hasRatingBar() { return ratingBar; }
    public boolean hasCustomView() { return customView; }

    public static class Builder {
        private final InteractiveArea area = new InteractiveArea();

        public Builder addTitle() { area.title = true; return this; }
        public Builder addBody() { area.body = true; return this; }
        public Builder addCallToAction() { area.callToAction = true; return this; }
        public Builder addIconLayout() { area.iconLayout = true; return this; }
        public Builder addMediaViewLayout() { area.mediaViewLayout = true; return this; }
        public Builder addCustomView() { area.customView = true; return this; }
        public InteractiveArea build() { return area; }
    }
}
