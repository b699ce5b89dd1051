/*
 * Loads and shows splash ads through BannerAdProvider instances for the BasePresenter machinery.
 * supportsProvider accepts only banner providers and installs an AdFailedListener on each one it
 * accepts. loadWithProvider gives the provider splashDelay and adContainer before calling load.
 * showAd, on the main thread, checks the destroyed flag, the show policy and the current provider,
 * then builds the banner view, sets adShowing and records show times and counts through
 * AdShowManager. destroy drops the listener and the container before handing off to the base
 * class.
 */
package ad.presenter.mix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.MainThread;

import app.base.TagLogger;
import ad.mediation.controller.AdShowPolicy;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ads.presenter.AdPresenterType;
import d.p.b.b.splash.callback.AdShownAdapter;
import app.ads.provider.AdProvider;
import app.ads.provider.BannerAdProvider;
import app.ads.provider.BaseAdProvider;
import app.ad.listener.BasicAdListener;
import com.welvelix.common.ad.SplashActivity;

/**
 * Presenter that loads and shows splash ads.
 */
public class SplashAdPresenter extends BasePresenter<AdShownAdapter> {

    /**
     * Given to each banner provider in loadWithProvider and cleared in destroy, so a load after
     * destroy attaches a null container.
     */
    public ViewGroup adContainer;

    public static final TagLogger LOG = TagLogger.getLogger("SplashAdPresenter");
    /**
     * Default 2000, passed to every banner provider through onAdRefresh before it loads.
     */
    public long splashDelay = 2000L;
    /**
     * Replaced on each successful supportsProvider call, so with several providers it holds only
     * the most recently created AdFailedListener.
     */
    public BasicAdListener adListener;
    /**
     * Set to true only in showAd, after the view exists and loadBanner has run; this class never
     * resets it.
     */
    public boolean adShowing;

    public SplashAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] providers) {
        super(context, presenterInfo, providers);
    }

    /**
     * Load an ad with the given splash ad provider.
     *
     * @param context   context
     * @param provider  splash ad provider
     */
    @Override
    public final void loadWithProvider(Context context, AdProvider provider) {
        // A non-banner provider cannot be configured here, so it is never loaded; the presenter
        // asks its listener, if any, to retry instead.
        if (!(provider instanceof BannerAdProvider)) {
            LOG.error("adsProvider is not valid: " + provider);
            if (listener != null) {
                ((PresenterEventsHandler) listener).handleLoadRetry();
            }
            return;
        }

        // The refresh delay and the container are set before load, so the provider already has
        // both when loading starts.
        BannerAdProvider bannerAdProvider = (BannerAdProvider) provider;
        bannerAdProvider.onAdRefresh(splashDelay);
        bannerAdProvider.attachBannerView(adContainer);
        provider.load(context);
    }

    /**
     * Show the loaded splash ad.
     *
     * @param context   context
     */
    @MainThread
    public AdPresenterType showAd(Context context) {
        LOG.info("showAd, Presenter: " + presenterInfo);

        // Every path returns this fresh instance unchanged; a successful show is signalled through
        // handleShown, not through the return value.
        AdPresenterType result = new AdPresenterType();

        if (mIsDestroyed) {
            LOG.warn("Presenter is destroyed, cancel show Ad");
            return result;
        }

        // The policy check comes after the destroyed check, so a destroyed presenter is never
        // evaluated against the policy.
        if (!AdShowPolicy.shouldShow(presenterInfo)) {
            LOG.warn("Shouldn't show, cancel show Ad");
            return result;
        }

        AdProvider adProvider = getCurrentProvider();
        if (adProvider == null) {
            LOG.error("No ad provider is loaded, cancel show ad");
            return result;
        } else if (!(adProvider instanceof BannerAdProvider)) {
            LOG.error("Not SplashAdProvider");
            return result;
        }

        BaseAdProvider adsProvider = (BaseAdProvider) adProvider;
        LOG.info("showAd for " + presenterInfo + ", loadedAdProvider: " + adsProvider.adUnit);
        BannerAdProvider splashAdProvider = (BannerAdProvider) adProvider;
        // A null view aborts before adShowing or any show record changes, so a failed attempt
        // leaves no trace in AdShowManager.
        View view = splashAdProvider.createBannerView();
        if (view == null) {
            LOG.error("adView of splashAdProvider is null, cancel show ad");
            return result;
        }

        splashAdProvider.isBannerReady();
        splashAdProvider.loadBanner();
        adShowing = true;

        // One timestamp is shared by the slot record and the presenter record, so the two show
        // times always match.
        long showTime = System.currentTimeMillis();
        AdShowManager.getInstance().recordSlotShowTime(presenterInfo, adsProvider.adUnit, showTime);
        AdShowManager.getInstance().recordShowTime(presenterInfo, showTime);
        if (listener != null) {
            ((PresenterEventsHandler) listener).handleShown();
        }

        // Counts the show per vendor of the ad unit, separately from the per-slot and
        // per-presenter times above.
        AdShowManager.getInstance().recordShow(adsProvider.adUnit.vendor);

        // When AdShowManager reports the feature enabled, a long toast displays the ad unit's
        // name.
        if (AdShowManager.getInstance().isFeatureEnabled()) {
            Toast.makeText(context, adsProvider.adUnit.name, Toast.LENGTH_LONG).show();
        }

        return result;
    }

    public boolean isAdShowing() {
        return adShowing;
    }

    public void handleAdFailure(SplashActivity activity) {
        activity.goToTarget(false);
    }

    @Override
    public void destroy(Context context) {
        LOG.info("destroy");
        // References are cleared before super.destroy, so they are already gone while the base
        // class tears down.
        adListener = null;
        adContainer = null;
        super.destroy(context);
    }

    @Override
    public boolean supportsProvider(AdProvider provider) {
        // Besides answering the question, an accepted provider gets a new AdFailedListener bound
        // to this presenter, and that listener replaces any earlier one.
        if (provider instanceof BannerAdProvider) {
            // SplashAdProvider.
            adListener = new AdFailedListener(this, provider);
            ((BannerAdProvider) provider).setAdListener(adListener);
            return true;
        } else {
            LOG.error("Unrecognized ad provider: " + provider);
            return false;
        }
    }
}
