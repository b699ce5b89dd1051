/*
 * Receives icon-asset preload results for one NativeAdProvider. On success it passes the asset to
 * NativeAdProvider.fetchedAsset, and on failure it calls notifyAdLoadFailed. Both paths clear
 * iconEnabled after the result is handed on.
 */
package app.ads.provider;

import app.ads.config.AdType2;
import app.ad.preload.AdPreloader;

public class AdIconPreloadListener implements AdPreloader.AdPreloadListener {

    public final NativeAdProvider manager;

    public AdIconPreloadListener(NativeAdProvider adManager) {
        this.manager = adManager;
    }

    @Override
    public void onPreloadSuccess(String url, AdType2 asset) {
        NativeAdProvider.LOGGER.info("AdIcon preloaded");
        NativeAdProvider.fetchedAsset(manager, asset);
        manager.iconEnabled = false;
    }

    @Override
    public void onPreloadFailed(String url, AdType2 asset) {
        NativeAdProvider.LOGGER.info("AdIcon preload failed");
        manager.notifyAdLoadFailed();
        manager.iconEnabled = false;
    }
}
