package app.ads.provider;

public class AdManagerListener implements NativeAdProvider.ProviderHandle {

    public final NativeAdProvider manager;
    public AdManagerListener(NativeAdProvider adManager) {
        this.manager = adManager;
    }
}
