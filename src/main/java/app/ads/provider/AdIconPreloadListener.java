package app.ads.provider;

import app.lib.common.ads.config.AdAsset;
import app.ad.preload.AdPreloader;

public class AdIconPreloadListener implements AdPreloader.AdPreloadListener {

    public final NativeAdProvider manager;

    public AdIconPreloadListener(NativeAdProvider adManager) {
        this.manager = adManager;
    }

    @Override
    public void onPreloadSuccess(String url, AdAsset asset) {
        NativeAdProvider.LOGGER.info("AdIcon preloaded");
        NativeAdProvider.onAssetFetched(manager, asset);
        NativeAdProvider.setIconEnabled(manager, false);
    }

    @Override
    public void onPreloadFailed(String url, AdAsset asset) {
        NativeAdProvider.LOGGER.info("AdIcon preload failed");
        NativeAdProvider.handleLoadError(manager);
        NativeAdProvider.setIconEnabled(manager, false);
    }
}
