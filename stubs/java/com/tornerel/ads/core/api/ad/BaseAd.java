/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad;

import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;

import ad.banner.AdUnitLoader;

/** An ad unit of the public API, on one of the SDK's ad.banner loaders; each kind adds its show or view. */
public class BaseAd<L extends AdUnitLoader<?>> {
    public final L loader;

    protected BaseAd(L loader) {
        this.loader = loader;
    }

    public void setAdUnitId(String adUnitId) { loader.setAdUnitId(adUnitId); }
    public void setAdListener(AdListener listener) { loader.setAdListener(listener); }
    public void loadAd() { loader.loadAd(); }
    public boolean isReady() { return loader.isReady(); }
    public ILineItem getReadyLineItem() { return loader.getLineItem(); }
    public void destroy() { loader.destroy(); }
}
