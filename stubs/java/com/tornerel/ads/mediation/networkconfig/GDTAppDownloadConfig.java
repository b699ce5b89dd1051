/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.mediation.networkconfig;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfig;

/** Base of the GDT native/feed-list settings: the app-download listener. */
public class GDTAppDownloadConfig extends NetworkConfig {
    public static String TAG = "GDTAppDownloadConfig";
    public Builder mBuilder;

    public GDTAppDownloadConfig(Builder builder) {
        mBuilder = builder;
    }

    public GDTAppDownloadListener getAppDownloadListener() {
        return mBuilder.mAppDownloadListener;
    }

    public static class Builder {
        public GDTAppDownloadListener mAppDownloadListener;

        public Builder setAppDownloadListener(GDTAppDownloadListener appDownloadListener) {
            mAppDownloadListener = appDownloadListener;
            return this;
        }

        public GDTAppDownloadConfig build() {
            return new GDTAppDownloadConfig(this);
        }
    }
}
