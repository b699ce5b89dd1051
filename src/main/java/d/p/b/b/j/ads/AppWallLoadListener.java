/*
 * Forwards the promotion fetch result to the AppWallAdProvider's callback: an error message
 * becomes onAdFailed, and success becomes onAdLoaded.
 */
package d.p.b.b.j.ads;

import app.promotion.AppPromotionController;

public class AppWallLoadListener implements AppPromotionController.PromotionCallback {
    public final AppWallAdProvider provider;

    public AppWallLoadListener(AppWallAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onError(String msg) {
        AppWallAdProvider.LOG.info("onError. Msg: " + msg);
        provider.appWallCallback.onAdFailed(msg);
    }

    @Override
    public void onSuccess() {
        AppWallAdProvider.LOG.info("onLoaded");

        // The provider is marked loaded before onAdLoaded fires, so the callback already sees
        // hasLoadedTime as true.
        AppWallAdProvider.setLoaded(provider, true);

        provider.appWallCallback.onAdLoaded();
    }
}
