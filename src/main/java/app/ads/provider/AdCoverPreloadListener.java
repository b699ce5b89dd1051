/*
 * Receives cover-asset preload results for one NativeAdProvider. On success it hands the asset to
 * NativeAdProvider.fetchedAsset, and on failure it calls notifyAdLoadFailed. Both paths clear the
 * provider's coverEnabled flag after the result is passed on.
 */
package app.ads.provider;

import app.ads.config.AdType2;
import app.ad.preload.AdPreloader;

public class AdCoverPreloadListener implements AdPreloader.AdPreloadListener {
    public final NativeAdProvider manager;

    public AdCoverPreloadListener(NativeAdProvider adManager) {
        this.manager = adManager;
    }

    @Override
    public void onPreloadSuccess(String url, AdType2 asset) {
        NativeAdProvider.LOGGER.info("AdCover preloaded");
        NativeAdProvider.fetchedAsset(manager, asset);
        manager.coverEnabled = false;
    }

    @Override
    public void onPreloadFailed(String url, AdType2 asset) {
        NativeAdProvider.LOGGER.info("AdCover preload failed");
        manager.notifyAdLoadFailed();
        manager.coverEnabled = false;
    }
}
