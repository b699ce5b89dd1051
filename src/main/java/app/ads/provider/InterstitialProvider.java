package app.ads.provider;

import android.content.Context;

import app.base.TagLogger;
import app.lib.common.ads.AdsManager;
import app.lib.common.ads.model.ProviderInfo;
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

    public InterstitialProvider(Context context, ProviderInfo info) {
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
                InterstitialProviderListener providerListener = (InterstitialProviderListener) listener;
                InterstitialPresenter.LOG.info(providerListener.presenter.presenterInfo + " closed");
                ClosableAdListener closeListener = providerListener.presenter.closeListener;
                if (closeListener != null) {
                    closeListener.onAdClosed();
                }
                AdsManager.getInstance().onAdPresenterClosed(providerListener.presenter.presenterInfo);
            }
        }
    }
}
