/*
 * Base for rewarded video providers, built on TimedAdProvider; subclasses request and show the ad.
 * Its callback adds close handling: unless the request timed out, it logs the close, passes it to
 * the presenter's callback and tells AdManager that the presenter closed. The listener must be a
 * RewardedAdListener, because it is cast without a check.
 */
package app.ads.provider;

import android.content.Context;

import app.base.TagLogger;
import ad.mediation.controller.AdManager;
import ads.presenter.ProviderInfo2;
import ad.presenter.mix.RewardedAdPresenter;
import ad.presenter.mix.RewardedAdListener;
import d.p.b.b.splash.callback.AdClosableListener;
import d.p.b.b.splash.callback.AdEventListener;
import app.ad.callback.AdClosableProviderCallback;
import app.ad.listener.ExtendedClickListener;

public abstract class RewardedVideoAdProvider extends TimedAdProvider<ExtendedClickListener,AdClosableProviderCallback> {
    public static final TagLogger LOGGER = TagLogger.getLogger(TagLogger.decrypt(""));
    public AdClosableProviderCallback callback = new RewardedCallback();
    public RewardedVideoAdProvider(Context context, ProviderInfo2 providerInfo) {
        super(context, providerInfo);
    }
    public abstract void requestAd(Context context);
    public abstract void showAd(Context context);
    public abstract void show(Context context);
    @Override
    public String getAdType() {
        return "RewardedVideo";
    }
    protected class RewardedCallback extends ProviderCallback implements AdClosableProviderCallback {
        public RewardedCallback() {
            super();
        }

        /**
         * A close after a timeout is ignored, and so is a close after destroy, because the
         * listener is then null.
         */
        @Override
        public void onAdClosed() {
            if (requestTimedOut) {
                LOGGER.info("Request already timeout");
                return;
            }
            ExtendedClickListener adListener = listener;
            if (adListener != null) {
                RewardedAdListener presenterCallback = (RewardedAdListener) adListener;
                RewardedAdPresenter.LOG.info(presenterCallback.presenter.presenterInfo + " onAdClosed");
                // The presenter's callback is optional, but when it is set it must be an
                // AdClosableListener. AdManager is told about the close whether or not that
                // callback exists.
                AdEventListener presenterListener = presenterCallback.presenter.callback;
                if (presenterListener != null) {
                    ((AdClosableListener) presenterListener).onAdClosed();
                }
                AdManager.getInstance().onAdPresenterClosed(presenterCallback.presenter.presenterInfo);
            }
        }
    }
    /**
     * Clearing the listener here is what makes any later onAdClosed a no-op.
     */
    @Override
    public void destroy(Context context) {
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }
}
