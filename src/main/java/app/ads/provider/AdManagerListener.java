/*
 * Exposes a NativeAdProvider as a ProviderHandle, keeping only a final reference to it.
 */
package app.ads.provider;

public class AdManagerListener implements NativeAdProvider.ProviderHandle {

    public final NativeAdProvider provider;
    public AdManagerListener(NativeAdProvider adManager) {
        this.provider = adManager;
    }
}
