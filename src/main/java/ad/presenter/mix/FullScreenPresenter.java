/*
 * Adds load-and-show behaviour for full-screen providers on top of the base waterfall.
 * loadWithProvider starts a provider's own load; isLoaded also requires the current provider's
 * loaded time; showAd shows through the subclass and records the show. Subclasses decide through
 * isLoadAndShowProvider which providers qualify, and one that fails the test during loading is
 * passed over through the handler's retry path.
 */
package ad.presenter.mix;

import android.content.Context;
import android.widget.Toast;

import androidx.annotation.MainThread;

import app.base.TagLogger;
import ad.mediation.controller.AdShowPolicy;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ads.presenter.AdPresenterType;
import d.p.b.b.splash.callback.AdEventListener;
import app.ads.provider.AdProvider;
import app.ads.provider.BaseAdProvider;
import app.ads.provider.TimedAdProvider;
import d.b.b.a.a_2;

public abstract class FullScreenPresenter<PresenterCallback extends AdEventListener> extends BasePresenter<PresenterCallback> {

    public static final TagLogger logger2 = TagLogger.getLogger(TagLogger.decrypt(""));

    public FullScreenPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] providers) {
        super(context, presenterInfo, providers);
    }

    @Override
    public void loadWithProvider(Context context, final AdProvider adProvider) {
        // A destroyed presenter stops loading here with no callback and no move to the next
        // provider.
        if (mIsDestroyed) {
            logger2.warn("Presenter is destroyed, cancel loadAd");
            return;
        }
        // An unusable provider moves the waterfall on through handleLoadRetry, which increments
        // the index and calls loadProvider.
        if (adProvider == null || !(isLoadAndShowProvider(adProvider))) {
            a_2.a("adsProvider is not valid: ", adProvider, logger2);
            if (listener != null) {
                ((PresenterEventsHandler) listener).handleLoadRetry();
            }
            return;
        }
        // Its result is ignored; in InterstitialPresenter this call attaches a fresh provider
        // listener before the load starts.
        supportsProvider(adProvider);
        adProvider.load(context);
    }

    @Override
    public boolean isLoaded() {
        AdProvider adProvider = getCurrentProvider();
        if (adProvider == null) {
            logger2.info("No Loaded Provider");
            return false;
        }
        if (!(isLoadAndShowProvider(adProvider))) {
            a_2.a("Unrecognized adProvider. AdProvider: ", adProvider, logger2);
            return false;
        }
        TimedAdProvider fullScreenProvider = (TimedAdProvider) adProvider;
        return fullScreenProvider.hasLoadedTime();
    }


    public abstract boolean isLoadAndShowProvider(AdProvider adProvider);

    @MainThread
    public AdPresenterType showAd(Context context) {
        logger2.info("showAd");
        AdPresenterType adPresenterType = new AdPresenterType();
        if (mIsDestroyed) {
            logger2.warn("Presenter is destroyed, cancel show Ad");
            return adPresenterType;
        }
        if (!AdShowPolicy.shouldShow(presenterInfo)) {
            logger2.warn("Shouldn't show, cancel show Ad");
            return adPresenterType;
        }

        // getCurrentProvider gives null when nothing is loaded, and in InterstitialPresenter null
        // fails the instanceof test, so showing stops here.
        AdProvider adProvider = getCurrentProvider();
        if (!(isLoadAndShowProvider(adProvider))) {
            logger2.error("adProvider is not LoadAndShowAdProvider, cancel show ad");
            return adPresenterType;
        }
        showWithProvider(context, adProvider);
        // After the subclass show call, the handler tells the callback and the global listeners
        // that the ad was shown.
        adShown = true;

        if (listener != null) {
            ((PresenterEventsHandler) listener).handleShown();
        }

        // Records the show by vendor, then per-slot and per-presenter times in wall-clock
        // milliseconds, not the elapsed-realtime clock used for loading.
        AdShowManager adShowManager = AdShowManager.getInstance();
        adShowManager.recordShow(((BaseAdProvider)adProvider).adUnit.vendor);
        // When the AdShowManager feature flag is on, a long Toast names the presenter and the
        // shown ad unit.
        if (AdShowManager.getInstance().isFeatureEnabled()) {
            Toast.makeText(this.context, presenterInfo + ", " + ((BaseAdProvider)adProvider).adUnit.name, Toast.LENGTH_LONG).show();
        }

        AdShowManager.getInstance().recordSlotShowTime(presenterInfo, ((BaseAdProvider)adProvider).adUnit, System.currentTimeMillis());
        AdShowManager.getInstance().recordShowTime(presenterInfo, System.currentTimeMillis());
        return adPresenterType;
    }

    public abstract void showWithProvider(Context context, AdProvider adProvider);
}
