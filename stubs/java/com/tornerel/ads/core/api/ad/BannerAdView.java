/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import android.content.Context;
import android.widget.FrameLayout;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.banner.BannerController;

/** A banner ad unit's view; the SDK's ad.banner.BannerController loads into it. */
public class BannerAdView extends FrameLayout {
    public final BannerController controller;

    public BannerAdView(Context context) {
        super(context);
        controller = new BannerController(context, this);
    }

    public void setAdUnitId(String adUnitId) {
        controller.setAdUnitId(adUnitId);
    }

    public void setAdListener(AdListener listener) {
        controller.setAdListener(listener);
    }

    public void loadAd() {
        controller.loadAd();
    }

    public ILineItem getReadyLineItem() {
        return controller.getLineItem();
    }

    public void destroy() {
        controller.destroy();
    }
}
