/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.libs.download;

import android.content.Context;

/** The SDK's creative downloader; init keeps the application context. */
public class DownloadManager {
    private static final DownloadManager INSTANCE = new DownloadManager();
    public Context context;

    public static DownloadManager getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        this.context = context.getApplicationContext();
    }
}
