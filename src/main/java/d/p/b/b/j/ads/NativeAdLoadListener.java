/*
 * Forwards the promotion fetch result to NativeAdProvider. An error goes straight to the
 * callback's onAdFailed. Success does not report loaded itself but defers to checkPromotion, which
 * can still fail.
 */
package d.p.b.b.j.ads;

import app.promotion.AppPromotionController;

public class NativeAdLoadListener implements AppPromotionController.PromotionCallback {
    public final NativeAdProvider provider;

    public NativeAdLoadListener(NativeAdProvider provider) {
        this.provider = provider;
    }

    @Override
    public void onError(String msg) {
        NativeAdProvider.LOG.info("onError, msg: " + msg);
        NativeAdProvider.getListener(provider).onAdFailed(msg);
    }

    @Override
    public void onSuccess() {
        NativeAdProvider.LOG.info("onLoaded");

        NativeAdProvider.checkPromotion(provider);
    }
}
