/*
 * Tracks interstitial presenters by displayName from load through show to close. loadAd replaces
 * any earlier presenter and stores the new one in interstitialPresenters, and showAd moves a
 * loaded one into showingPresenters. The private listener removes and destroys a presenter when
 * its load fails or when it closes. Both maps are shared by these steps, and the singleton keeps
 * only the application context.
 */
package ad.mediation.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import app.base.TagLogger;
import ads.presenter.AdPresenterEntity;
import ad.presenter.mix.BasePresenter;
import ad.presenter.mix.FullScreenPresenter;
import ad.presenter.mix.InterstitialPresenter;
import ad.presenter.mix.Presenter;
import d.p.b.b.splash.callback.ClosableAdListenerAdapter;
import app.ads.provider.AdProvider;

public class InterstitialAdController {
    public static final TagLogger LOG = TagLogger.getLogger("InterstitialAdController");

    @SuppressLint("StaticFieldLeak")
    public static volatile InterstitialAdController instance;

    /**
     * The context is used only on the first call; later calls return the existing instance
     * whatever context they pass.
     */
    public static InterstitialAdController getInstance(Context context) {
        if (instance == null) {
            synchronized (InterstitialAdController.class) {
                if (instance == null)
                    instance = new InterstitialAdController(context);
            }
        }

        return instance;
    }

    public InterstitialAdController(Context context) {
        appContext = context.getApplicationContext();
    }

    /**
     * Always starts a fresh load, even if the stored presenter had already loaded, and returns
     * false only when AdManager cannot build a presenter.
     */
    public boolean loadAd(AdPresenterEntity adPresenter) {
        LOG.info("loadAd, adPresenter:" + adPresenter);

        // Discard original ad first.
        InterstitialPresenter existingPresenter = interstitialPresenters.get(adPresenter.displayName);
        if (existingPresenter != null) {
            // The old presenter's callback is cleared before it is destroyed, so it no longer
            // reports into this controller's maps through InterstitialAdListener.
            existingPresenter.callback = null;
            existingPresenter.destroy(appContext);
            interstitialPresenters.remove(adPresenter.displayName);
        }

        InterstitialPresenter presenter = AdManager.getInstance().createAdPresenter(appContext, adPresenter);
        if (presenter == null) {
            LOG.error("Create adPresenter failed, adPresenterEntity:" + adPresenter);
            return false;
        }

        // The listener is attached before loadAd so that load results reach it, and the presenter
        // is stored only after loading has started.
        presenter.callback = new InterstitialAdListener(presenter);
        presenter.loadAd(appContext);
        putPresenter(adPresenter.displayName, presenter);

        return true;
    }

    /**
     * Returns false without showing when nothing is stored or the stored presenter has not loaded.
     * On success the presenter moves from interstitialPresenters to showingPresenters, so
     * isAdReady stays false until the next loadAd and the close callback can find it.
     */
    public boolean showAd(AdPresenterEntity adPresenter) {
        LOG.info("showAd, adPresenter:" + adPresenter);
        InterstitialPresenter interstitialAdPresenter = interstitialPresenters.get(adPresenter.displayName);
        if (interstitialAdPresenter == null) {
            LOG.info(adPresenter + " does not exist in map, cancel show");
            return false;
        }

        // If the caller's entity differs from the one used to load, the stored presenter takes on
        // the new entity; the map key stays the displayName.
        if (! interstitialAdPresenter.presenterInfo.equals(adPresenter)) {
            BasePresenter.logger.info("Change adPresenterStr from " + interstitialAdPresenter.presenterInfo + "" + adPresenter);
            interstitialAdPresenter.presenterInfo = adPresenter;
        }

        if (! interstitialAdPresenter.isLoaded()) {
            LOG.info(adPresenter + " does not loaded, cancel show");
            return false;
        }

        interstitialAdPresenter.showAd(appContext);
        showingPresenters.put(adPresenter.displayName, interstitialAdPresenter);
        interstitialPresenters.remove(adPresenter.displayName);

        return true;
    }

    public boolean isAdReady(AdPresenterEntity adPresenter) {
        FullScreenPresenter interstitialAdPresenter = interstitialPresenters.get(adPresenter.displayName);
        return interstitialAdPresenter != null && interstitialAdPresenter.isLoaded();
    }

    /**
     * True only when a presenter is stored and its current provider exists and reports
     * isExpired().
     */
    public boolean hasLoadedAd(AdPresenterEntity adPresenter) {
        BasePresenter presenter = interstitialPresenters.get(adPresenter.displayName);
        if (presenter == null)
            return false;
        AdProvider adProvider = presenter.getCurrentProvider();
        return adProvider != null && adProvider.isExpired();
    }

    public final void putPresenter(String adPresenterName, InterstitialPresenter presenter) {
        synchronized (this) {
            interstitialPresenters.put(adPresenterName, presenter);
        }
    }

    /**
     * Removes and destroys the presenter only if it is the very instance stored under its name. A
     * callback from a presenter that a later loadAd has already replaced therefore cannot remove
     * or destroy the newer one.
     */
    public final void removePresenterFromMap(Map<String, InterstitialPresenter> presenterMap, InterstitialPresenter presenter) {
        synchronized (this) {
            String adPresenterName = presenter.presenterInfo.displayName;
            Presenter localInstance = presenterMap.get(adPresenterName);
            if (localInstance != null) {
                if (presenter == localInstance) {
                    presenterMap.remove(adPresenterName);
                    localInstance.destroy(appContext);
                    LOG.info("Destory Intersitital ads. , adPresenter:" + presenter.presenterInfo);
                } else {
                    LOG.info("AdPresenter is already changed." + presenter.presenterInfo);
                }
            }
        }
    }

    public Context appContext;
    /**
     * interstitialPresenters holds presenters that are loading or loaded but not yet shown;
     * showingPresenters holds those shown and not yet closed.
     */
    public final Map<String, InterstitialPresenter> interstitialPresenters = new HashMap<>();
    public final Map<String, InterstitialPresenter> showingPresenters = new HashMap<>();

    /**
     * One listener per presenter: a failure clears the presenter from the loading map and a close
     * clears it from the showing map, while shown and loaded only log.
     */
    private class InterstitialAdListener extends ClosableAdListenerAdapter {
        public InterstitialPresenter presenter;

        public InterstitialAdListener(InterstitialPresenter presenter) {
            this.presenter = presenter;
        }

        @Override
        public void onAdFailed() {
            removePresenterFromMap(interstitialPresenters, presenter);
            LOG.info("onAdError, adPresenter:" + presenter.presenterInfo);
        }

        @Override
        public void onAdShown() {
            LOG.info("onAdShown, adPresenter:" + presenter.presenterInfo);
        }

        @Override
        public void onAdClosed() {
            removePresenterFromMap(showingPresenters, presenter);
            LOG.info("onAdClosed, adPresenter:" + presenter.presenterInfo);
        }

        @Override
        public void onAdLoaded(String s) {
            LOG.info("onAdLoaded, adPresenter:" + presenter.presenterInfo);
        }
    }
}
