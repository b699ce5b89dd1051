/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api;

import ad.banner.FrameworkImpl;

import com.tornerel.ads.core.internal.framework.IFramework;

/** Entry of the SDK: the one framework instance, ad.banner.FrameworkImpl. */
public class TorneRelAds {
    public static final IFramework a = new FrameworkImpl();
}
