package app.ads.provider;

import app.lib.common.ads.config.AdAsset;
import app.ad.preload.AdPreloader;

public class AdCoverPreloadListener implements AdPreloader.AdPreloadListener {
    public final NativeAdProvider manager;

    public AdCoverPreloadListener(NativeAdProvider adManager) {
        this.manager = adManager;
    }

    @Override
    public void onPreloadSuccess(String url, AdAsset asset) {
        NativeAdProvider.LOGGER.info("AdCover preloaded");
        NativeAdProvider.onAssetFetched(manager, asset);
        NativeAdProvider.setCoverEnabled(manager, false);
    }

    @Override
    public void onPreloadFailed(String url, AdAsset asset) {
        NativeAdProvider.LOGGER.info("AdCover preload failed");
        NativeAdProvider.handleLoadError(manager);
        NativeAdProvider.setCoverEnabled(manager, false);
    }
}
