/*
 * Fills one interstitial slot with a full-screen interstitial, a native ad or a banner, and picks
 * the path from the provider's type. supportsProvider attaches the matching callback listener, and
 * loadWithProvider prepares a renderer and starts the load. isLoaded asks the current provider in
 * that type's own way. showWithProvider either shows the interstitial directly or builds adView
 * and opens MixInterstitialActivity with this presenter. renderer, bannerRenderer and adView are
 * shared state set during load and show, and mixType picks the native layout and is handed to the
 * activity.
 */
package ad.presenter.mix;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.welvelix.common.ad.MixInterstitialActivity;

import app.base.TagLogger;
import ad.mediation.controller.AdShowPolicy;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ViewHolder;
import app.core.base.ads.placement.FlashableAdPlacement;
import app.core.base.ads.placement.NativePlacementType3;
import app.core.base.ads.placement.NativePlacementType4;
import app.core.base.ads.placement.SimpleAdPlacement;
import app.ads.provider.AdProvider;
import app.ads.provider.BannerProvider;
import app.ads.provider.TimedAdProvider;
import app.ads.provider.InterstitialProvider;
import app.ads.provider.NativeAdProvider;
import app.ad.listener.AdCallbackListener;
import app.ad.listener.InteractiveAdListener;
import app.core.base.ads.provider.data.NativeAdData;
import app.log.LogHelper;

/**
 * 多格式融合插屏类型
 */
public class MixInterstitialPresenter extends InterstitialPresenter {

    public static final TagLogger LOG = TagLogger.getLogger("MixInterstitialAdPresenter");

    /**
     * Set by loadWithProvider for native providers and read in showWithProvider without a null
     * check, so a native show needs a native load through this presenter first.
     */
    public FlashableAdPlacement renderer;
    /**
     * Created by loadWithProvider for banner providers; showWithProvider only sets its
     * providerInfo.
     */
    public SimpleAdPlacement bannerRenderer;
    /**
     * Built in showWithProvider for native and banner providers and exposed through getAdView;
     * destroy clears it.
     */
    public View adView;
    public AdCallbackListener nativeListener;
    public InteractiveAdListener bannerListener;
    /**
     * Null by default. Only the value "2" selects NativePlacementType4. Native shows pass it to
     * the activity as it is, while banner shows always pass "1".
     */
    public String mixType = null;

    public MixInterstitialPresenter(
            Context context,
            AdPresenterEntity presenterInfo,
            AdProvider[] adProviders
    ) {
        super(context, presenterInfo, adProviders);
    }

    /**
     * Returns whatever renderer the last native load set, or null before any.
     */
    public static FlashableAdPlacement getRenderer(MixInterstitialPresenter presenter) {
        return presenter.renderer;
    }

    public static View getAdView(MixInterstitialPresenter presenter) {
        return presenter.adView;
    }

    @Override
    public void destroy(Context context) {
        // Drops the view and both listener references before the base teardown; the renderers are
        // left in place.
        adView = null;
        nativeListener = null;
        bannerListener = null;
        super.destroy(context);
    }

    @Override
    public void loadWithProvider(Context context, AdProvider adProvider) {
        if (adProvider instanceof InterstitialProvider) {
            // Only the interstitial path refuses to load once destroyed; the native and banner
            // path below has no such check.
            if (mIsDestroyed) {
                FullScreenPresenter.logger2.warn("Presenter is destroyed, cancel loadAd");
            } else if (adProvider != null && isLoadAndShowProvider(adProvider)) {
                // Attaches an InterstitialProviderListener before the load so its callbacks reach
                // this presenter; the boolean result is not used here.
                supportsProvider(adProvider);
                adProvider.load(context);
            } else {
                LogHelper.logConcat("adsProvider is not valid: ", adProvider, FullScreenPresenter.logger2);
                // A provider that fails the checks asks the event listener to retry the load
                // instead of failing it.
                PresenterEvents presenterEvents = listener;
                if (presenterEvents != null) {
                    ((PresenterEventsHandler) presenterEvents).handleLoadRetry();
                }
            }
        } else if (adProvider instanceof NativeAdProvider || adProvider instanceof BannerProvider) {
            // Renderer choice: mixType "2" gives NativePlacementType4, and because mixType is "2"
            // inside that branch, isCenterCrop becomes false. A null or any other mixType gives
            // NativePlacementType3 and leaves isCenterCrop unchanged.
            if (adProvider instanceof NativeAdProvider) {
                final NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
                if (mixType != null && mixType.equals("2")) {
                    renderer = new NativePlacementType4(context, presenterInfo.displayName);
                    nativeAdProvider.isCenterCrop = !"2".equals(mixType);
                } else {
                    renderer = new NativePlacementType3(context, presenterInfo.displayName);
                }
                // Auto refresh follows AdShowManager.canShowAd for this presenter and the
                // provider's ad unit.
                nativeAdProvider.autoRefresh = AdShowManager.getInstance().canShowAd(presenterInfo, nativeAdProvider.adUnit);
                // A deferred-load provider builds the view itself at show time, so it gets the
                // renderer's layout id and view binding before loading.
                if (nativeAdProvider.isLoadDeferred()) {
                    nativeAdProvider.layoutRes = renderer.getLayoutId();
                    nativeAdProvider.adConfig = renderer.createViewBinding();
                }
            }
            // This check is separate from the native one, so a provider of both types gets both
            // renderers.
            if (adProvider instanceof BannerProvider) {
                bannerRenderer = new SimpleAdPlacement(context, presenterInfo.displayName);
            }
            // No listener is attached on this path; supportsProvider must have been called for
            // callbacks to arrive.
            adProvider.load(context);
        } else {
            LogHelper.logConcat("adsProvider is not valid: ", adProvider, LOG);
            PresenterEvents presenterEvents = listener;
            if (presenterEvents != null) {
                ((PresenterEventsHandler) presenterEvents).handleLoadRetry();
            }
        }
    }

    @Override
    public boolean isLoadAndShowProvider(AdProvider adProvider) {
        // Accepts exactly the three types that load and show handle.
        return adProvider instanceof InterstitialProvider || adProvider instanceof NativeAdProvider || adProvider instanceof BannerProvider;
    }

    @Override
    public boolean isLoaded() {
        // Each type keeps its own flag. An interstitial uses hasLoadedTime, a native provider uses
        // isLoaded and a banner uses adLoaded; any other type or no provider gives false.
        AdProvider currentAdProvider = getCurrentProvider();
        boolean loaded = false;
        if (currentAdProvider == null) {
            LOG.info("No Loaded Provider, isLoaded: false");
            return false;
        }
        if (currentAdProvider instanceof InterstitialProvider) {
            AdProvider loadedAdProvider = getCurrentProvider();
            if (loadedAdProvider == null) {
                FullScreenPresenter.logger2.info("No Loaded Provider");
            } else if (!isLoadAndShowProvider(loadedAdProvider)) {
                LogHelper.logConcat("Unrecognized adProvider. AdProvider: ", loadedAdProvider, FullScreenPresenter.logger2);
            } else {
                // The interstitial provider must also be a TimedAdProvider or this cast throws.
                loaded = ((TimedAdProvider) loadedAdProvider).hasLoadedTime();
            }
            return loaded;
        } else if (currentAdProvider instanceof NativeAdProvider) {
            return ((NativeAdProvider) currentAdProvider).isLoaded;
        } else if (currentAdProvider instanceof BannerProvider) {
            return ((BannerProvider) currentAdProvider).adLoaded;
        } else {
            LOG.info("Unrecognized ad provider, isLoaded: false ");
            return false;
        }
    }

    @Override
    public void showWithProvider(Context context, AdProvider adProvider) {
        if (adProvider instanceof InterstitialProvider) {
            // Every branch checks AdShowPolicy.shouldShow first and returns silently when it
            // refuses.
            if (AdShowPolicy.shouldShow(presenterInfo)) {
                if (!isLoadAndShowProvider(adProvider)) {
                    LogHelper.logConcat("Unrecognized adProvider, adProvider: ", adProvider, InterstitialPresenter.logger3);
                } else {
                    ((InterstitialProvider) adProvider).showAd(context);
                    // The last-show time is written only for interstitials, right after showAd;
                    // native and banner shows do not write it.
                    AdConfigStore.putLongValue(context, "interstitial_ad_last_show_time", System.currentTimeMillis());
                }
            }
        } else if (adProvider instanceof NativeAdProvider) {
            if (!AdShowPolicy.shouldShow(presenterInfo)) {
                return;
            }
            NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
            // A deferred provider makes the view with no holder. Otherwise the renderer is
            // inflated without a parent, bound to the ad data, and its holder is given to the
            // provider.
            renderer.providerInfo = nativeAdProvider.adUnit;
            if (nativeAdProvider.isLoadDeferred()) {
                adView = nativeAdProvider.createAdView(context, (ViewHolder) null);
            } else {
                NativeAdData nativeAdData = nativeAdProvider.nativeAdData;
                // A non-deferred provider with no ad data aborts before the renderer is inflated.
                if (nativeAdData == null) {
                    LOG.error("Native ad data is null, cancel show ad");
                    return;
                }
                renderer.inflate(context, (ViewGroup) null);
                renderer.bindAdData(context, nativeAdData);
                adView = nativeAdProvider.createAdView(context, renderer.createViewHolder());
            }
            // Covers both native paths; the activity is started only with a non-null view.
            if (adView == null) {
                LOG.error("The view return by processViews is null. ");
                return;
            }
            // mixType may be null here.
            MixInterstitialActivity.start(context, this, mixType);
        } else if (adProvider instanceof BannerProvider) {
            if (!AdShowPolicy.shouldShow(presenterInfo)) {
                return;
            }
            BannerProvider bannerAdProvider = (BannerProvider) adProvider;
            // The banner view comes straight from the provider, and providerInfo is set only once
            // that view exists.
            adView = bannerAdProvider.getAdView();
            if (adView == null) {
                LOG.error("adView of bannerAdProvider is null, cancel show ad");
                return;
            }
            bannerRenderer.providerInfo = bannerAdProvider.adUnit;
            MixInterstitialActivity.start(context, this, "1");
        }
    }

    @Override
    public boolean supportsProvider(AdProvider adProvider) {
        // Each call makes a new listener and stores it, replacing the previous one. It returns
        // true for the three supported types and false otherwise.
        boolean isInterstitial = adProvider instanceof InterstitialProvider;
        boolean supported = false;
        if (isInterstitial) {
            if (!isLoadAndShowProvider(adProvider)) {
                LogHelper.logConcat("Unrecognized adProvider, adProvider: ", adProvider, InterstitialPresenter.logger3);
            } else {
                providerListener = new InterstitialProviderListener(this);
                ((InterstitialProvider) adProvider).setAdListener(providerListener);
                supported = true;
            }
            return supported;
        }
        if (adProvider instanceof NativeAdProvider) {
            // The listener keeps this presenter and the provider; it is stored so destroy can
            // release it.
            nativeListener = new NativeAdListener(this, adProvider);
            ((NativeAdProvider) adProvider).setAdListener(nativeListener);
            return true;
        }
        if (adProvider instanceof BannerProvider) {
            bannerListener = new BannerAdListener(this);
            ((BannerProvider) adProvider).setAdListener(bannerListener);
            return true;
        }
        LOG.error("Unrecognized ad provider: " + adProvider);
        return false;
    }
}
