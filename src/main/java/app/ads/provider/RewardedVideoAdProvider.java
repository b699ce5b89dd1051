package app.ads.provider;

import android.content.Context;

import app.base.TagLogger;
import ad.mediation.controller.AdManager;
import app.lib.base.ads.model.ProviderInfo;
import ad.presenter.mix.RewardedAdPresenter;
import app.lib.base.ads.presenter.RewardedAdPresenterCallback;
import d.p.b.b.splash.callback.AdClosableListener;
import d.p.b.b.splash.callback.AdEventListener;
import app.ad.callback.AdClosableProviderCallback;
import app.ad.listener.ExtendedClickListener;

public abstract class RewardedVideoAdProvider extends TimedAdProvider<ExtendedClickListener,AdClosableProviderCallback> {
    public static final TagLogger LOGGER = TagLogger.getLogger(TagLogger.decrypt(""));
    public AdClosableProviderCallback callback = new RewardedAdListener();
    public RewardedVideoAdProvider(Context context, ProviderInfo providerInfo) {
        super(context, providerInfo);
    }
    public abstract void requestAd(Context context);
    public abstract void showAd(Context context);
    @Override
    public String getAdType() {
        return "RewardedVideo";
    }
    protected class RewardedAdListener extends TimedAdListener implements AdClosableProviderCallback {
        public RewardedAdListener() {
            super();
        }

        @Override
        public void onAdClosed() {
            if (requestTimedOut) {
                LOGGER.info("Request already timeout");
                return;
            }
            ExtendedClickListener adListener = listener;
            if (adListener != null) {
                RewardedAdPresenterCallback presenterCallback = (RewardedAdPresenterCallback) adListener;
                RewardedAdPresenter.LOGGER.info(presenterCallback.presenter.presenterName + " onAdClosed");
                AdEventListener presenterListener = presenterCallback.presenter.callback;
                if (presenterListener != null) {
                    ((AdClosableListener) presenterListener).onAdClosed();
                }
                AdManager.getInstance().onAdClosed(presenterCallback.presenter.presenterName);
            }
        }
    }
    @Override
    public void destroy(Context context) {
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }
}
