/*
 * Timed provider for the "Interstitial" ad type. Its callback adds close handling to
 * TimedAdProvider.ProviderCallback. On close, unless the request has already timed out, the
 * callback reaches the owning InterstitialPresenter through the listener, logs the close, notifies
 * the presenter's ClosableAdListener and reports the closed presenter to AdManager.
 */
package app.ads.provider;

import android.content.Context;

import app.base.TagLogger;
import ad.mediation.controller.AdManager;
import ads.presenter.ProviderInfo2;
import ad.presenter.mix.InterstitialPresenter;
import ad.presenter.mix.InterstitialProviderListener;
import d.p.b.b.splash.callback.ClosableAdListener;
import app.ad.callback.AdClosableCallback;
import app.ad.listener.ExtendedAdListener;

/**
 * This is a provider class for interstitial.
 */
public abstract class InterstitialProvider extends TimedAdProvider<ExtendedAdListener, AdClosableCallback> {

    public static final TagLogger INTERSTITIAL_LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    public AdClosableCallback interstitialCallback;

    public InterstitialProvider(Context context, ProviderInfo2 info) {
        super(context, info);
        interstitialCallback = new InterstitialCallback();
    }

    @Override
    public String getAdType() {
        return "Interstitial";
    }

    private class InterstitialCallback extends ProviderCallback implements AdClosableCallback {

        @Override
        public void onAdClosed() {
            if(requestTimedOut) {
                INTERSTITIAL_LOG.info("Request already timeout");
                return;
            }

            if(listener != null) {
                // The listener must be an InterstitialProviderListener; any other
                // ExtendedAdListener makes this cast throw ClassCastException.
                InterstitialProviderListener providerListener = (InterstitialProviderListener) listener;
                InterstitialPresenter.logger3.info(providerListener.presenter.presenterInfo + " closed");
                ClosableAdListener closeListener = providerListener.presenter.callback;
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                // AdManager is told even when the presenter has no ClosableAdListener.
                AdManager.getInstance().onAdPresenterClosed(providerListener.presenter.presenterInfo);
            }
        }
    }
}
