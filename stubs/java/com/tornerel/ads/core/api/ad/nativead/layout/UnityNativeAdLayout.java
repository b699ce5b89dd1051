/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.ad.nativead.layout;

import android.content.Context;

/** A native layout named by its layout resource name (for engines that pass names, not ids). */
public class UnityNativeAdLayout {
    public String layoutName;

    public UnityNativeAdLayout(String layoutName) {
        this.layoutName = layoutName;
    }

    public NativeAdLayout toNativeAdLayout(Context context) {
        int layoutId = context.getResources().getIdentifier(layoutName, "layout", context.getPackageName());
        return NativeAdLayout.standard(layoutId);
    }
}
