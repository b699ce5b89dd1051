/*
 * Loads inline ads from native or banner providers and shows them in a caller's container, with
 * renderer for native layouts and bannerRenderer for banners. supportsProvider attaches
 * NativeAdListener2 or BannerAdListener2, and loadWithProvider hands native layout details over
 * before the load. showAd, on the main thread, checks state and policy, builds the view through
 * createAdView, attaches it, records show times and reports handleShown. A native bind is queued
 * through runTask with a ShowAdRunnable, while banners are bound at once. changePresenterEntity
 * swaps the entity and both renderers, and re-prepares a current native provider.
 */
package ad.presenter.mix;

import android.app.Activity;
import android.content.Context;
import android.util.Pair;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.MainThread;

import com.welvelix.common.ad.mopub.customevent.MixNativeCustomEvent;
import com.welvelix.common.ui.view.FlashButton;

import app.base.TagLogger;
import ad.mediation.controller.AdConfigHelper;
import ad.mediation.controller.AdManager;
import ad.mediation.controller.AdShowPolicy;
import ad.mediation.controller.ConfigWrapper;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ads.presenter.AdPresenterType;
import ads.presenter.ViewHolder;
import app.core.base.ads.placement.FlashableAdPlacement;
import app.core.base.ads.placement.SimpleAdPlacement;
import d.p.b.b.splash.callback.AdEventListener;
import app.ads.provider.AdProvider;
import app.ads.provider.BannerProvider;
import app.ads.provider.BaseAdProvider;
import app.ads.provider.NativeAdProvider;
import app.ad.listener.AdCallbackListener;
import app.ad.listener.InteractiveAdListener;
import app.core.base.ads.provider.data.NativeAdData;
import ad.mopub.provider.MopubNativeAdProvider;
import app.log.LogHelper;

/**
 * 目前包含自渲染、大图Banner、自渲染+大图Banner这几种。
 */
public class NativeAdPresenter extends BasePresenter<AdEventListener> {

    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * Both renderers come from the constructor or changePresenterEntity. They are used without
     * null checks, so each must be set before its provider type is loaded or shown.
     */
    public FlashableAdPlacement renderer;
    public SimpleAdPlacement bannerRenderer;
    public InteractiveAdListener bannerListener;
    public AdCallbackListener nativeListener;

    public NativeAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders, FlashableAdPlacement renderer, SimpleAdPlacement bannerRenderer) {
        super(context, presenterInfo, adProviders);
        this.renderer = renderer;
        this.bannerRenderer = bannerRenderer;
    }

    public static FlashableAdPlacement getRenderer(NativeAdPresenter presenter) {
        return presenter.renderer;
    }

    @Override
    public void destroy(Context context) {
        // Calls onLoad on each renderer that is set, then drops the listener references before the
        // base teardown.
        LOG.info("destroy");
        if (renderer != null) {
            renderer.onLoad();
        }
        if (bannerRenderer != null) {
            bannerRenderer.onLoad();
        }
        bannerListener = null;
        nativeListener = null;
        super.destroy(context);
    }

    @Override
    public final void loadWithProvider(Context context, AdProvider adProvider) {
        // Only native and banner providers load; anything else asks the event listener to retry.
        // No destroyed check and no listener attachment happen here.
        if (adProvider instanceof BannerProvider || adProvider instanceof NativeAdProvider) {
            if (adProvider instanceof NativeAdProvider) {
                final NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
                nativeAdProvider.autoRefresh = AdShowManager.getInstance().canShowAd(presenterInfo, nativeAdProvider.adUnit);
                // A deferred provider builds its own view later, so it needs the renderer's layout
                // id and binding before loading.
                if (nativeAdProvider.isLoadDeferred()) {
                    nativeAdProvider.layoutRes = renderer.getLayoutId();
                    nativeAdProvider.adConfig = renderer.createViewBinding();
                }
            }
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
    public boolean supportsProvider(AdProvider adProvider) {
        if (adProvider instanceof NativeAdProvider) {
            nativeListener = new NativeAdListener2(this, adProvider);
            ((NativeAdProvider) adProvider).setAdListener(nativeListener);
            return true;
        } else if (adProvider instanceof BannerProvider) {
            bannerListener = new BannerAdListener2(this);
            ((BannerProvider) adProvider).setAdListener(bannerListener);
            return true;
        }
        LOG.error("Unrecognized ad provider: " + adProvider);
        return false;
    }

    @MainThread
    public AdPresenterType showAd(Activity activity, ViewGroup container) {
        LOG.info("showAd, Presenter: " + presenterInfo);

        // Every exit returns this same new object, and nothing below changes it.
        AdPresenterType result = new AdPresenterType();
        // Checks run in this order: destroyed, policy, a loaded provider, then a view. Each
        // failure logs and returns before anything is attached or recorded.
        if (mIsDestroyed) {
            LOG.warn("Presenter is destroyed, cancel show Ad");
            return result;
        }
        if (!AdShowPolicy.shouldShow(presenterInfo)) {
            LOG.warn("Shouldn't show, cancel show Ad");
            return result;
        }
        AdProvider loadedAdProvider = getCurrentProvider();
        if (loadedAdProvider == null) {
            LOG.error("No ad provider is loaded, cancel show ad");
            return result;
        }
        LogHelper.logAppended(new StringBuilder("showAd for ").append(presenterInfo).append(", loadedAdProvider: "),
                ((BaseAdProvider) loadedAdProvider).adUnit, LOG);

        View adView = createAdView(activity, container);
        if (adView == null) {
            LOG.error("adView is null, cancel show ad");
            return result;
        }

        // createAdView returns null for any provider that is neither native nor banner, so only
        // banners reach the else branch. The native bind waits for the provider's runTask, while
        // the banner is marked shown and bound immediately.
        if (loadedAdProvider instanceof NativeAdProvider) {
            renderer.attachView(activity, adView, container);
            ((NativeAdProvider) loadedAdProvider).runTask(activity, new ShowAdRunnable(this, activity, adView));
        } else {
            BannerProvider bannerProvider = (BannerProvider) loadedAdProvider;
            bannerRenderer.providerInfo = bannerProvider.adUnit;
            bannerRenderer.attachView(activity, adView, container);
            // The returned flag is not used.
            bannerProvider.isAdLoaded();
            bannerProvider.markAdShown();
            bannerRenderer.bindView(activity, adView);
        }

        // One timestamp feeds both records, so the slot and presenter show times match exactly.
        long currentTime = System.currentTimeMillis();
        AdShowManager.getInstance().recordSlotShowTime(presenterInfo, ((BaseAdProvider) loadedAdProvider).adUnit, currentTime);
        AdShowManager.getInstance().recordShowTime(presenterInfo, currentTime);

        PresenterEvents presenterEvents = listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleShown();
        }

        AdShowManager.getInstance().recordShow(((BaseAdProvider) loadedAdProvider).adUnit.vendor);

        // When AdShowManager's feature flag is on, a long toast shows the presenter entity and the
        // ad unit name.
        if (AdShowManager.getInstance().isFeatureEnabled()) {
            Toast.makeText(context, presenterInfo + ", " + ((BaseAdProvider) loadedAdProvider).adUnit.name, Toast.LENGTH_LONG).show();
        }
        return result;
    }

    /**
     * Returns null when no provider is loaded, when native data is missing, or when the provider
     * type is unsupported; showAd treats null as a cancelled show.
     */
    public View createAdView(final Context context, ViewGroup container) {
        AdProvider loadedAdProvider = getCurrentProvider();
        if (loadedAdProvider == null) {
            LOG.error("No ad provider is loaded, return null as AdView");
            return null;
        }
        if (loadedAdProvider instanceof NativeAdProvider) {
            NativeAdProvider nativeAdProvider = (NativeAdProvider) loadedAdProvider;

            // Whether the button is clickable is looked up per vendor for this presenter,
            // defaulting to false.
            nativeAdProvider.buttonClickable = AdConfigHelper.isButtonClickableVendor(presenterInfo, nativeAdProvider.adUnit.vendor, false);

            // With a fallback id and a MoPub-backed provider, the mix custom event is updated to
            // the current presenter entity; a null event is skipped.
            if (presenterInfo.hasFallbackId && nativeAdProvider instanceof MopubNativeAdProvider) {
                MixNativeCustomEvent mixNative = ((MopubNativeAdProvider) nativeAdProvider).mixNativeEvent;
                if (mixNative != null) {
                    mixNative.updateAdPresenter(context, presenterInfo);
                }
            }
            renderer.providerInfo = nativeAdProvider.adUnit;
            // A deferred provider's view is returned at once, with no cover or flash handling.
            if (nativeAdProvider.isLoadDeferred()) {
                return nativeAdProvider.createAdView(context, (ViewHolder) null);
            }
            NativeAdData nativeAdData = nativeAdProvider.nativeAdData;
            if (nativeAdData == null) {
                LOG.error("Native ad data is null, return null as AdView");
                return null;
            }
            // Unlike the mix interstitial, the renderer is inflated against the caller's
            // container.
            renderer.inflate(context, container);
            renderer.bindAdData(context, nativeAdData);
            View adView = nativeAdProvider.createAdView(context, renderer.createViewHolder());

            // A cover container with no children is hidden; a layout without one is left alone.
            final ViewGroup coverContainer = (ViewGroup) adView.findViewById(renderer.getCoverContainerId());
            if (coverContainer != null && coverContainer.getChildCount() <= 0) {
                coverContainer.setVisibility(View.GONE);
            }

            // The view found for this id must be a Button or the cast throws; only a FlashButton
            // gets the flash setting.
            Button actionButton = (Button) adView.findViewById(renderer.getActionButtonId());
            if (actionButton instanceof FlashButton) {
                boolean flashEnabled = false;
                // FlashEffect lookup: with a secondary config, the primary wins when it has the
                // key and the secondary is used otherwise. Without a secondary, only the primary
                // is read. A missing config gives false. For example, a primary without the key
                // and a secondary set to true turn flash on.
                ConfigWrapper config = AdConfigHelper.getAdProviderSettings(presenterInfo);
                if (config != null) {
                    if (config.secondaryConfig != null) {
                        if (!config.primaryConfig.lookup.hasKey(config.primaryConfig.json, "FlashEffect")) {
                            flashEnabled = config.secondaryConfig.getBoolean("FlashEffect", false);
                        } else {
                            flashEnabled = config.primaryConfig.getBoolean("FlashEffect", false);
                        }
                    } else {
                        flashEnabled = config.primaryConfig.getBoolean("FlashEffect", false);
                    }
                }
                ((FlashButton) actionButton).setFlashEnabled(flashEnabled);
            }
            return adView;
        } else if (loadedAdProvider instanceof BannerProvider) {
            // bannerRenderer.onDisplay gets the provider's view even when it is null, and showAd
            // then aborts.
            View adView = ((BannerProvider) loadedAdProvider).getAdView();
            bannerRenderer.onDisplay(adView);
            return adView;
        } else {
            LOG.error("Unsupported ad provider, return null as AdView. Ad Provider: " + loadedAdProvider);
            return null;
        }
    }

    // Switches to another presenter entity and recreates the renderers for it
    public void changePresenterEntity(Context context, AdPresenterEntity presenterEntity) {
        // logger is the inherited logger, not LOG.
        logger.info("Change adPresenterStr from " + presenterInfo + "" + presenterEntity);
        presenterInfo = presenterEntity;

        // The pair must hold a FlashableAdPlacement first and a SimpleAdPlacement second, or these
        // casts throw.
        Pair pair = AdManager.getInstance().createPresenterPair(context, presenterEntity);
        renderer = (FlashableAdPlacement) pair.first;
        bannerRenderer = (SimpleAdPlacement) pair.second;
        //如果已经加载，就需要更新了
        AdProvider adProvider = getCurrentProvider();
        // Only a native provider is touched; a current banner provider picks up the new
        // bannerRenderer at its next showAd.
        if (adProvider instanceof NativeAdProvider) {
            final NativeAdProvider nativeAdProvider = (NativeAdProvider) adProvider;
            // A deferred provider gets the new layout and binding, and onAdHidden is called on it
            // only if it already loaded.
            if (nativeAdProvider.isLoadDeferred()) {
                nativeAdProvider.layoutRes = renderer.getLayoutId();
                nativeAdProvider.adConfig = renderer.createViewBinding();
                if (nativeAdProvider.isLoaded) {
                    nativeAdProvider.onAdHidden();
                }
            }
            // Auto refresh is worked out again against the new entity for any native provider,
            // deferred or not.
            nativeAdProvider.autoRefresh = AdShowManager.getInstance().canShowAd(presenterInfo, nativeAdProvider.adUnit);
        }
    }
}
