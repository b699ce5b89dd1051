/*
 * Builds ad presenters for named ad slots by turning each slot's configured provider entries into
 * provider objects through per-vendor factories, after gating on initialization, remote switches
 * and per-vendor daily show caps. createAdPresenter and createPresenter both run
 * preCheckBeforeCreateAdPresenter, then createAdProviders, then hand a non-empty provider array to
 * adPresenterFactory; native and banner requests first try to reuse a preloaded presenter. Vendor
 * factories live in adProviderFactories keyed by vendor name and can only be added while inited is
 * false. One shared instance serves the process, and completion listeners are told when a
 * presenter closes.
 */
package ad.mediation.controller;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;
import android.util.Pair;

import app.base.TagLogger;
import app.admob.AdmobAdProviderFactory;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import app.ads.config.AdType2;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import ads.mopub.MoPubAdapter;
import app.core.base.ads.placement.FlashableAdPlacement;
import app.core.base.ads.placement.SimpleAdPlacement;
import ad.presenter.mix.AdFormat;
import ad.presenter.mix.InterstitialPresenter;
import ad.presenter.mix.NativeAdPresenter;
import app.ads.provider.AdProvider;
import app.ads.provider.NativeAdProvider;
import app.ad.listener.AdTag;
import app.remote.config.ConfigObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class AdManager {


    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));


    /**
     * Must be set before any presenter is created once inited is true;
     * preCheckBeforeCreateAdPresenter throws IllegalArgumentException when it is null.
     */
    public AdPresenterFactory adPresenterFactory;

    public Map<String/*adVendor*/, AdProviderFactory> adProviderFactories = new HashMap<>();

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully constructed manager
     * to other threads.
     */
    public static volatile AdManager instance;

    /**
     * The argument must be an AdProviderFactory2, since its vendorName is read through a cast.
     * Calling after init throws IllegalStateException, and a factory for a vendor already present
     * is logged and ignored, so the first registration wins, including the built-ins added by the
     * constructor.
     */
    public void addAdProviderFactory(AdProviderFactory adProviderFactory) {

        if (inited) {
            throw new IllegalStateException("addAdProviderFactory must be called before init");
        }

        if (adProviderFactories.containsKey(((AdProviderFactory2)adProviderFactory).vendorName)) {
            LOG.error("Already exist the adProviderFactory, cancel addAdProviderFactory");
            return;
        }

        adProviderFactories.put(((AdProviderFactory2)adProviderFactory).vendorName, adProviderFactory);

    }

    /**
     * Checked by preCheckBeforeCreateAdPresenter, shouldShow and isPresenterEnabled, which all
     * return false while it is false; once it is true, addAdProviderFactory throws.
     */
    public volatile boolean inited = false;

    /**
     * createAdProviders casts each factory to AdProviderFactory2 and only builds a provider when
     * the factory's vendorName equals the key it was found under, so the two entries stored under
     * fixed keys yield providers only if their vendorName matches that key.
     */
    public AdManager() {

        AdProviderFactory2 adProviderFactory;

        adProviderFactory = new AdmobAdProviderFactory();
        adProviderFactories.put(((AdProviderFactory2)adProviderFactory).vendorName, adProviderFactory);

        adProviderFactory = new MoPubAdapter();
        adProviderFactories.put(((AdProviderFactory2)adProviderFactory).vendorName, adProviderFactory);
        adProviderFactories.put("Tornerel", new app.ad.tornerel.TornerelAdProviderFactory());
        adProviderFactories.put("Think", new app.promotion.ThinkAdProvider());

        // A HashSet, so adding the same listener twice still notifies it once.
        listeners = new HashSet<>();
    }

    /**
     * The unsynchronized first check keeps the common path lock-free; the second check inside the
     * lock stops two racing threads from each constructing a manager.
     */
    public static AdManager getInstance() {
        if (instance == null) {
            synchronized (AdManager.class) {
                if (instance == null) {
                    instance = new AdManager();
                }
            }
        }
        return instance;
    }



    /**
     * Returns null when the pre-check on adUnitId fails, when the displayName switch is off, or
     * when no provider could be built; both keys must be enabled. Providers and presenter receive
     * the application context, not the passed one.
     */
    public InterstitialPresenter createAdPresenter(Context context, AdPresenterEntity adPresenterEntity) {


        // 客户端广告合规性的检查及拒绝
        if (!preCheckBeforeCreateAdPresenter(adPresenterEntity.adUnitId)) {

            return null;
        }


        if (!isPresenterEnabled(adPresenterEntity.displayName)) {
            LOG.info("Ads not enabled, adPresenterStr: " + adPresenterEntity.displayName);
            return null;
        }
        AdProvider[] adProviders = createAdProviders(context.getApplicationContext(), adPresenterEntity);

        // createAdProviders returns null when no slots are configured and an empty array when
        // every slot was skipped; both cases end here.
        if (adProviders == null || adProviders.length <= 0) {
            LOG.error("Failed to get or create adProviders of Presenter: " + adPresenterEntity.displayName);
            return null;
        }

        // 返回默认presenter
        return adPresenterFactory.createNormalPresenter(context.getApplicationContext(), adPresenterEntity, adProviders);
    }


    /**
     * Wraps a raw slot string as a NativeAndBanner entity and takes the createPresenter path with
     * preload reuse on.
     */
    public NativeAdPresenter createNativeAndBannerPresenter(Context context, String adPresenter) {

        AdPresenterEntity adPresenterEntity = new AdPresenterEntity(adPresenter, AdFormat.NativeAndBanner);

        return createPresenter(context, adPresenterEntity, true);
    }

    /**
     * When isNativeAndBanner is true and the preload controller reports this entity as preloaded
     * or preloading, that presenter is popped and reused if it is still loading or its current
     * provider's data has not expired; an expired one is destroyed and a fresh presenter is built.
     * The caller's context, not the application context, goes to the presenter factory.
     */
    public NativeAdPresenter createPresenter(Context context, AdPresenterEntity adPresenterEntity, boolean isNativeAndBanner) {

        if (!preCheckBeforeCreateAdPresenter(adPresenterEntity.adUnitId)) {
            return null;
        }

        // 尝试获取预加载好的bannerPresenter
        if (isNativeAndBanner) {

            if (NativeBannerAdPreloadController.getInstance().isPreloaded(adPresenterEntity)
                    || NativeBannerAdPreloadController.getInstance().isPreloading(adPresenterEntity)) {

                // popPresenter is keyed by displayName while the two checks above take the whole
                // entity; the popped presenter is then either returned or destroyed.
                NativeAdPresenter adPresenter = NativeBannerAdPreloadController.getInstance().popPresenter(adPresenterEntity.displayName);
                // A presenter still loading has no data that could expire, so it is handed over at
                // once, re-pointed at the caller's entity and context.
                if (!adPresenter.mIsAdLoaded) {
                    LOG.info("Return preloading or preloaded NativeAndBannerAdPresenter");
                    adPresenter.changePresenterEntity(context, adPresenterEntity);
                    return adPresenter;
                }

                // Defaults to timed out, so a loaded presenter with no current provider is
                // discarded; only a provider whose isExpired() is false keeps it.
                boolean isDataTimeout = true;
                if (!adPresenter.mIsAdLoaded) {
                    NativeAdPresenter.LOG.info("Not loaded. Data is timeout.");
                } else {
                    AdProvider loadedAdProvider = adPresenter.getCurrentProvider();
                    if (loadedAdProvider == null) {
                        NativeAdPresenter.LOG.error("No ad provider is loaded. Data is timeout.");
                    } else {
                        isDataTimeout = loadedAdProvider.isExpired();
                    }
                }

                if (!isDataTimeout) {
                    // 取到预加载好的Presenter，且其数据没有过期
                    LOG.info("Return preloading or preloaded NativeAndBannerAdPresenter");
                    adPresenter.changePresenterEntity(context, adPresenterEntity);
                    return adPresenter;
                } else {
                    LOG.info("PreloadedAdPresenter is timeout.");
                    // 预加载好的Presenter数据已经过期，停止并销毁它
                    adPresenter.destroy(context);
                }
            }
        }


        // Reached when reuse is off, nothing was preloaded, or the preloaded presenter was
        // destroyed.
        AdProvider[] adProviders = createAdProviders(context.getApplicationContext(), adPresenterEntity);

        if (adProviders == null || adProviders.length <= 0) {
            LOG.error("Failed to get or create adProviders of Presenter: " + adPresenterEntity);
            return null;
        }

        // 返回默认presenter
        return adPresenterFactory.createNativeBannerPresenter(context, adPresenterEntity, adProviders);

    }

    /**
     * Builds both placements on one slot string, displayName by default; adUnitId is used only
     * when the entity has a fallback id and the remote flag under MVPUseOriginalNativeAdPlacement
     * then adUnitId is true. Example: displayName A, adUnitId B, fallback id present and flag
     * true, so both placements load B. No inited or enable check is made here.
     */
    public Pair<FlashableAdPlacement, SimpleAdPlacement> createPresenterPair(Context context, AdPresenterEntity adPresenterEntity) {
        // 默认使用当前代码中填写的广告位键值获取ID
        String placementStringForLoading = adPresenterEntity.displayName;
        if (adPresenterEntity.hasFallbackId) {
            boolean useOnlineId = false;
            ConfigObject config = AdConfigHelper.getConfigSetting();
            if (config != null) {
                useOnlineId = config.getBooleanByKeys(new String[]{"MVPUseOriginalNativeAdPlacement", adPresenterEntity.adUnitId}, false);
            }
            if (useOnlineId) {
                // use the original placement string
                placementStringForLoading = adPresenterEntity.adUnitId;
            }
        }

        FlashableAdPlacement presenter = adPresenterFactory.createAdPresenter(context, placementStringForLoading);
        SimpleAdPlacement adPresenterExtend = new SimpleAdPlacement(context, placementStringForLoading);
        return new Pair<>(presenter, adPresenterExtend);
    }

    /**
     * Keeps the order the data provider returns. An entry is logged and skipped when no factory is
     * registered for its vendor, the factory's vendorName is empty or differs, init fails, the
     * vendor is not allowed, or its daily cap is reached. Returns null only when no entries are
     * configured, otherwise an array that may be empty.
     */
    public final AdProvider[] createAdProviders(Context context, AdPresenterEntity adPresenterEntity) {

        AdShowManager adShowManager = AdShowManager.getInstance();
        adShowManager.checkDataProvider();
        ProviderInfo2[] adProviderEntities = adShowManager.dataProvider.getAdSlots(adPresenterEntity);        // 获取广告供应商

        if (adProviderEntities == null || adProviderEntities.length <= 0) {
            LOG.error("Failed to get providerStrs of " + adPresenterEntity);
            return null;
        }
        LOG.info("Get ad providers for " + adPresenterEntity);


        List<AdProvider> adProviders = new ArrayList<>();

        for (ProviderInfo2 adProviderEntity : adProviderEntities) {

            LOG.info("AdProvider: " + adProviderEntity.toString());

            AdProvider adProvider;

            // 获取广告商创造工厂
            AdProviderFactory adProviderFactory = adProviderFactories.get(adProviderEntity.vendor);
            if (adProviderFactory == null) {
                LOG.error("Failed to get AdProviderFactory by adProviderEntity: " + adProviderEntity);
                continue;
            }

            // 调用工厂创建、初始化广告商
            AdProviderFactory2 providerFactory = (AdProviderFactory2) adProviderFactory;
            AdProviderFactory2.LOG.info("Create adProvider. AdPresenterStr: " + adPresenterEntity + ", adProvider: "
                    + adProviderEntity.toString() + ", adVendor: " + providerFactory.vendorName);
            if (TextUtils.isEmpty(providerFactory.vendorName)) {
                AdProviderFactory2.LOG.warn("Cannot get adVendor for adProvider. AdProvider: " + adProviderEntity.toString());
                adProvider = null;
            } else if (!providerFactory.vendorName.equals(adProviderEntity.vendor)) {
                AdProviderFactory2.LOG.info("AdVendors are not consistent. AdProviderEntity's AdVendor: "
                        + adProviderEntity.vendor + ", AdVendor in Factory: " + providerFactory.vendorName);
                adProvider = null;
            } else {
                // Vendors are initialised lazily on first use; inited is read again after
                // initVendor, and if still false this entry yields no provider and a later call
                // tries init again.
                if (!providerFactory.inited) {
                    providerFactory.initVendor(context);
                }
                if (!providerFactory.inited) {
                    AdProviderFactory2.LOG.error("Fail to init when create");
                    adProvider = null;
                } else {
                    AdShowManager vendorManager = AdShowManager.getInstance();
                    String vendorName = providerFactory.vendorName;
                    vendorManager.checkDataProvider();
                    boolean vendorEnabled;
                    // Whether the vendor counts as enabled rests only on isVendorAllowed; the
                    // isAdEnabled branch leaves vendorEnabled unchanged.
                    if (vendorManager.isVendorAllowed(vendorName)) {
                        if (!vendorManager.isAdEnabled()) {
                            vendorManager.hasPendingAd();
                        }
                        vendorEnabled = true;
                    } else {
                        vendorEnabled = false;
                    }
                    if (vendorEnabled) {
                        AdShowManager maxTimesManager = AdShowManager.getInstance();
                        maxTimesManager.checkDataProvider();
                        long maxShowTimes = maxTimesManager.dataProvider.getMaxShowTimesPerDay(providerFactory.vendorName);
                        // A cap of 0 or less means unlimited. Example: cap 3 with a stored
                        // last-show date from another day resets the count to 0, and 0 < 3 builds
                        // a provider; on the same day with count 3, 3 >= 3 blocks it. A null
                        // stored date leaves the count untouched.
                        if (maxShowTimes > 0L) {
                            // reset the show times when the last show was on another day
                            AdShowManager showTimesManager = AdShowManager.getInstance();
                            String vendor = providerFactory.vendorName;
                            String today = showTimesManager.getTodayDate();
                            String lastShowDate = AdConfigStore.getStringValue(showTimesManager.dataProvider.context, "ad_last_show_date_" + vendor, null);
                            if (lastShowDate != null && !lastShowDate.equals(today)) {
                                showTimesManager.dataProvider.setShowCount(vendor, 0);
                            }
                            long showTimes = showTimesManager.dataProvider.getShowCount(vendor);
                            if (showTimes >= maxShowTimes) {
                                AdProviderFactory2.LOG.info("Ad reaches the max ad show times. Max Show Time: " + maxShowTimes
                                        + ", Ad Vendor: " + providerFactory.vendorName + ", Show Times: " + showTimes);
                                adProvider = null;
                            } else {
                                adProvider = providerFactory.createAdProvider(context, adPresenterEntity, adProviderEntity);
                            }
                        } else {
                            adProvider = providerFactory.createAdProvider(context, adPresenterEntity, adProviderEntity);
                        }
                    } else {
                        AdProviderFactory2.LOG.warn("AdVendor of adProvider is not enabled. Don't create adProvider. AdProvider: "
                                + adProviderEntity.toString() + ", Vendor: " + providerFactory.vendorName);
                        adProvider = null;
                    }
                }
            }

            // Native providers get a NetworkAdPolicy, so whether they may load follows the data
            // provider's resource-preload switch regardless of ad type.
            if (adProvider instanceof NativeAdProvider) {
                ((NativeAdProvider) adProvider).displayConfig = new NetworkAdPolicy();
            }
            if (adProvider != null) {
                adProviders.add(adProvider);
            } else {
                LOG.error("Failed to generate AdProvider for " + adPresenterEntity + "_" + adProviderEntity.name);
            }
        }

        return adProviders.toArray(new AdProvider[0]);
    }

    public static class NetworkAdPolicy implements AdTag {



        @Override
        public boolean canLoad(AdType2 adType) {
            AdShowManager adShowManager = AdShowManager.getInstance();
            adShowManager.checkDataProvider();
            return adShowManager.dataProvider.isResourcePreloadEnabled();
        }


    }


    /**
     * Returns false when not inited, when the slot string is null or empty, or when its own switch
     * is off; a missing AdPresenterFactory throws, checked only after inited. A global switch that
     * is off does not make it return false, so a slot enabled on its own passes.
     */
    public final boolean preCheckBeforeCreateAdPresenter(String adPresenterStr) {

        if (!inited) {
            LOG.warn("Is not inited, return null");
            return false;
        }

        if (adPresenterFactory == null) {
            throw new IllegalArgumentException("AdPresenterFactory must be set.");
        }

        if (TextUtils.isEmpty(adPresenterStr)) {
            return false;
        }

        // 检查动态开关：全局开关及单个广告开关
        if (!isPresenterEnabled(adPresenterStr)) {
            // 单个广告开关控制该adPresenterStr不展示广告
            LOG.info("Ad is disabled. AdPresenterStr: " + adPresenterStr);
            return false;
        }

        if (!AdShowManager.getInstance().isAdEnabled()) {
            // 全局开关已关闭
            AdShowManager.getInstance().hasPendingAd();

        }

        boolean ret = true;
        LOG.info("preCheckBeforeCreateAdPresenter, ret: " + ret);
        return ret;
    }

    /**
     * Check whether the AdPresenter is enabled and the intervals between ads are satisfied.
     */
    public boolean shouldShow(String adPresenterStr, AdFormat adType) {
        // The entity is built first so its adUnitId can key the per-slot switch; AdShowPolicy then
        // applies the global, slot and delay gates plus the interval limits.
        AdPresenterEntity adPresenterEntity = new AdPresenterEntity(adPresenterStr, adType);

        if (!inited) {
            LOG.error("Is not inited, return false for shouldShow");
            return false;
        }

        if (!isPresenterEnabled(adPresenterEntity.adUnitId)) {
            LOG.info("Not enabled, should not Show. AdPresenterStr: " + adPresenterEntity.adUnitId);
            return false;
        }

        return AdShowPolicy.shouldShow(adPresenterEntity);
    }

    /**
     * Returns false before init; otherwise reads the per-slot switch through AdConfigHelper once
     * the data provider exists.
     */
    public boolean isPresenterEnabled(String adPresenterStr) {
        if (!inited) {
            LOG.error("Is not inited, return false for isPresenterEnabled");
            return false;
        }

        AdShowManager adShowManager = AdShowManager.getInstance();
        adShowManager.checkDataProvider();
        return AdConfigHelper.isEnabled(adPresenterStr);
    }

    public AdProviderFactory getAdProviderFactory(String adVendor) {
        return adProviderFactories.get(adVendor);
    }

    /**
     * True when the connectivity service is missing, there is no active network, or it reports
     * unavailable; false means an active network exists, not that a server is reachable.
     */
    public static boolean isNetworkUnavailable(Context context) {//判断网络状况
        ConnectivityManager manager = (ConnectivityManager) context.getApplicationContext().getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return true;
        }

        NetworkInfo networkinfo = manager.getActiveNetworkInfo();

        if (networkinfo == null || !networkinfo.isAvailable()) {
            return true;//没有网络
        }
        return false; // 有网络
    }


    /**
     * The composite listener gets the entity first; each AdCompletionListener is then called
     * without arguments in HashSet order, which is unspecified.
     */
    public void onAdPresenterClosed(AdPresenterEntity adPresenterEntity) {
        CompositeAdListener.getInstance().onAdCompleted(adPresenterEntity);
        for (AdCompletionListener listener : listeners) {
            listener.onComplete();
        }
    }

    /**
     * Takes no parameters, so a listener learns that some presenter closed but not which one.
     */
    public interface AdCompletionListener
    {
        void onComplete();
    }
    public Set<AdCompletionListener> listeners;


}
