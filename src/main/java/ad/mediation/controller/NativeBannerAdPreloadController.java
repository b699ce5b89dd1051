/*
 * Preloads native banner presenters ahead of use and holds them by displayName until a caller pops
 * or discards them. preload starts a load and stores the presenter, PreloadAdListener discards it
 * on failure, and the optional callback hears of start, success and failure. The map is a
 * Hashtable, and each compound read or update also locks on it.
 */
package ad.mediation.controller;

import android.content.Context;

import java.util.Hashtable;
import java.util.Map;

import app.base.TagLogger;
import ads.presenter.AdPresenterEntity;
import ad.presenter.mix.BasePresenter;
import ad.presenter.mix.NativeAdPresenter;
import d.p.b.b.splash.callback.AdListenerAdapter;
import app.ad.preload.AdPreloader;

public class NativeBannerAdPreloadController {
    public static volatile NativeBannerAdPreloadController instance;

    public static NativeBannerAdPreloadController getInstance() {
        if (instance == null) {
            synchronized (NativeBannerAdPreloadController.class) {
                if (instance == null)
                    instance = new NativeBannerAdPreloadController();
            }
        }

        return instance;
    }

    /**
     * Refuses, returning false, a second preload for the same displayName while one is loading or
     * already loaded. It also returns false when AdManager cannot build a presenter.
     */
    public boolean preload(Context context, AdPresenterEntity adPresenter) {
        if (isPreloading(adPresenter)) {
            LOG.info(adPresenter + " is preloading, cancel current preload");
            return false;
        }

        if (isPreloaded(adPresenter)) {
            LOG.info(adPresenter + " is preloaded, cancel current preload");
            return false;
        }

        BasePresenter presenter = AdManager.getInstance().createPresenter(context.getApplicationContext(), adPresenter, false);
        if (presenter == null) {
            LOG.error("Cannot create AdPresenter for preload. AdPresenterEntity: " + adPresenter);
            return false;
        }

        presenter.callback = new PreloadAdListener(context, adPresenter);
        presenter.loadAd(context.getApplicationContext());
        synchronized (preloadingPresenters) {
            ((Map) preloadingPresenters).put(adPresenter.displayName, presenter);
        }

        // The field is read once into a local. When set, it must be an
        // AdPreloader.PreloadListener, since it is cast to one.
        AdPreloadCallback callback = this.callback;
        if (callback != null)
            ((AdPreloader.PreloadListener) callback).onPreloadStart(adPresenter.displayName);

        return true;
    }

    public boolean isPreloaded(AdPresenterEntity adPresenter) {
        synchronized (preloadingPresenters) {
            BasePresenter presenter = preloadingPresenters.get(adPresenter.displayName);
            return presenter != null && presenter.mIsAdLoaded;
        }
    }

    public boolean isPreloading(AdPresenterEntity adPresenter) {
        synchronized (preloadingPresenters) {
            BasePresenter presenter = preloadingPresenters.get(adPresenter.displayName);
            return presenter != null && presenter.mIsAdLoading;
        }
    }

    /**
     * Hands the presenter to the caller and forgets it without destroying it, so the caller then
     * owns its lifecycle; returns null when nothing is stored.
     */
    public NativeAdPresenter popPresenter(String adPresenterName) {
        synchronized (preloadingPresenters) {
            NativeAdPresenter nativeAdPresenter = preloadingPresenters.get(adPresenterName);
            if (nativeAdPresenter == null)
                return null;

            preloadingPresenters.remove(adPresenterName);
            LOG.info("Pop up ad presenter: " + adPresenterName);
            return nativeAdPresenter;
        }
    }

    /**
     * Unlike popPresenter, destroys the presenter before removing it, and returns the destroyed
     * instance, or null when none is stored.
     */
    public NativeAdPresenter discardPresenter(Context context, String adPresenterName) {
        synchronized (preloadingPresenters) {
            NativeAdPresenter nativeAdPresenter = preloadingPresenters.get(adPresenterName);
            if (nativeAdPresenter == null)
                return null;

            nativeAdPresenter.destroy(context.getApplicationContext());
            preloadingPresenters.remove(adPresenterName);

            return nativeAdPresenter;
        }
    }

    public static TagLogger LOG = TagLogger.getLogger("NativeBannerAdPreloadController");

    public final Map<String, NativeAdPresenter> preloadingPresenters = new Hashtable<>();
    /**
     * Optional; every use checks it for null first.
     */
    public AdPreloadCallback callback;

    /**
     * On failure the presenter is destroyed and dropped so that a later preload can start again.
     * On success it stays in the map for popPresenter, and only the callback is told.
     */
    private class PreloadAdListener extends AdListenerAdapter {
        public Context context;
        public AdPresenterEntity presenterEntity;

        public PreloadAdListener(Context context, AdPresenterEntity entity) {
            this.context = context;
            presenterEntity = entity;
        }

        @Override
        public void onAdFailed() {
            LOG.error("Failed to preload ad");
            discardPresenter(context, presenterEntity.displayName);
            if (getCallback(NativeBannerAdPreloadController.this) != null)
                ((AdPreloader.PreloadListener) getCallback(NativeBannerAdPreloadController.this)).onPreloadFailed(presenterEntity.displayName);
        }

        @Override
        public void onAdLoaded(String s) {
            LOG.info("onAdLoaded");
            if (getCallback(NativeBannerAdPreloadController.this) != null)
                ((AdPreloader.PreloadListener) getCallback(NativeBannerAdPreloadController.this)).onPreloadSuccess(presenterEntity.displayName);

        }
    }

    /**
     * Static accessor that the inner listener uses to read the callback field.
     */
    public static AdPreloadCallback getCallback(NativeBannerAdPreloadController controller) {
        return controller.callback;
    }
}
