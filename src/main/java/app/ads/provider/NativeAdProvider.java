/*
 * Base for native ad providers, which load ad data, preload its icon and cover image, and report
 * the outcome to a listener. load() rejects destroyed or already-loading providers, resets the
 * load state and calls the subclass's startLoad(). The subclass then reports through
 * providerCallback: onAdEvent starts the request clock and timeout timer, and onAdLoaded either
 * notifies at once (deferred loading) or passes the data to processNativeAdData.
 * processNativeAdData starts the icon and cover preloads, and fetchedAsset records each fetched
 * asset type and notifies once every enabled type is present. isExpired measures how long ago the
 * data was fetched against a per-unit timeout.
 */
package app.ads.provider;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.LayoutRes;

import com.welvelix.common.ui.view.AspectRatioImageView;

import java.util.HashSet;
import java.util.Set;

import app.log.LogHelper;
import app.base.TagLogger;
import app.ads.config.AdType2;
import app.ads.config.AdShowManager;
import ads.presenter.ProviderInfo2;
import ads.presenter.ViewHolder;
import ads.presenter.ViewIds;
import ad.mediation.controller.AdManager.NetworkAdPolicy;
import app.ad.preload.AdResourceManager;
import app.ad.callback.NativeAdCallback;
import app.core.base.ads.provider.data.NativeAdData;
import app.ad.listener.AdCallbackListener;
import app.ad.listener.AdTag;

/**
 * 原生广告
 */
public abstract class NativeAdProvider extends BaseAdProvider<AdCallbackListener,NativeAdCallback>{
    public static final TagLogger LOGGER = TagLogger.getLogger(TagLogger.decrypt(""));
    @LayoutRes
    public int layoutRes ;
    /**
     * 广告位
     */
    public AdTag displayConfig;
    /**
     * 上次请求时间
     */
    public long requestTime;
    /**
     * 上次广告加载成功时间
     */
    public long lastAdFetchedTime;
    /**
     * 是否启用icon
     */
    public boolean iconEnabled = false;
    /**
     * 是否启用cover
     */
    public boolean coverEnabled = false;
    /**
     * 是否在加载中
     */
    public boolean isLoading = false;
    /**
     * 是否已经加载完成
     */
    public boolean isLoaded = false;
    public boolean isEnabled = true;
    public boolean isPaused = false;
    /**
     * 配置信息
     */
    public ViewIds adConfig;
    /**
     * 是否按16:9裁剪显示大图
     */
    public boolean isCenterCrop = true;
    public boolean autoRefresh;
    public boolean buttonClickable;
    /**
     * 数据对象
     */
    public NativeAdData nativeAdData ;
    /**
     * 广告监听
     */
    public NativeAdCallback providerCallback = new NativeAdListener();
    /**
     * 已获取的图片资源类型
     */
    public Set<AdType2> fetchedAssetTypes = new HashSet<>();
    /**
     * 提供者-容器
     */
    public ProviderHandle providerHandle = new AdManagerListener(this);
    /**
     * 构造
     * @param context
     * @param providerInfo
     */
    public NativeAdProvider(Context context, ProviderInfo2 providerInfo) {
        super(context, providerInfo);
    }

    /**
     * Default validity window in milliseconds, used by isExpired only when AdShowManager gives no
     * positive preload timeout for adUnit.
     */
    public abstract long getTimeoutPeriod();

    /**
     * These two decide whether a cover is wanted and where it comes from; processNativeAdData,
     * fetchedAsset and attachCoverImage all depend on them.
     */
    public abstract boolean hasCoverImage();
    public abstract String getCoverImageUrl();
    /**
     * 是否延迟加载图片
     */
    public boolean isLoadDeferred() {
        // When true, onAdLoaded notifies the listener straight away and never calls
        // processNativeAdData, so no icon or cover is preloaded.
        return false;
    }

    /**
     * 广告加载(入口)
     * @param context
     */
    @Override
    public final void load(Context context) {
        // A destroyed provider has lost its handle and listener, so any load it ran could report
        // to no one.
        if (destroyed) {
            LOGGER.warn(LogHelper.newBuilder("Provider ").append(adUnit).append(
                    " is destroyed, cancel load Ad").toString());
            return;
        }
        // A second load while one is in flight is refused, and the listener is told through
        // onAdEvent, the same call notifyAdLoadFailed makes.
        if (isLoading) {
            LOGGER.warn("Is already in loading, cancel loadAds");
            if (listener != null) {
                listener.onAdEvent();
            }
            return;
        }

        // The reset happens before startLoad so that fetchedAsset only counts assets from this
        // load, and so that isExpired reports expired while the load runs.
        isLoading = true;
        isLoaded = false;
        fetchedAssetTypes.clear();

        startLoad();//核心
    }
    /**
     * 是否过期
     * @return
     */
    @Override
    public boolean isExpired() {//广告加载完成后，有效时长判断
        // Data that never finished loading, or has no fetch timestamp, counts as expired, so
        // callers reload instead of showing it.
        if (!isLoaded) {
            LOGGER.info("Not loaded. Timeout is true");
            return true;
        }
        if (lastAdFetchedTime <= 0) {
            LOGGER.info("mLastAdFetchedTime is zero. Timeout is true");
            return true;
        }
        boolean expired = false;
        long currentSystemTime = SystemClock.elapsedRealtime();

        long timeSpan = currentSystemTime - lastAdFetchedTime;
        // A positive per-unit value from AdShowManager wins; zero or negative falls back to the
        // subclass default.
        long timeoutPeriod = AdShowManager.getInstance().getPreloadTimeout(adUnit);
        if (timeoutPeriod <= 0) {
            timeoutPeriod = getTimeoutPeriod();
            LOGGER.info("timeoutPeriod is 0, use the default value: " + timeoutPeriod);
        }

        // Example: fetched at 10000 ms, now 70000 ms, so timeSpan is 60000; with a 3600000 ms
        // timeout it is still valid, and with 30000 ms it is expired. A negative span also counts
        // as expired.
        if (timeSpan < 0 || timeSpan > timeoutPeriod) {
            expired = true;
        }
        return expired;
    }

    @Override
    public void destroy(Context context) { //释放广告
        // Without the handle, the callbacks in NativeAdListener stop forwarding loads, failures
        // and clicks.
        providerHandle = null;
        requestTime = 0;
        lastAdFetchedTime = 0;
        isLoaded = false;
        isLoading = false;

        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    public void onAdHidden() {
    }
    /**
     * 开始请求广告
     */
    public abstract void startLoad();
    /**
     * 获取广告样式
     */
    @Override
    public String getAdType() {
        return "Native";
    }
    /**
     * 创建原生广告视图
     * @param context
     * @param viewHolder
     * @return
     */
    public abstract View createAdView(Context context, ViewHolder viewHolder);

    public abstract NativeAdData getNativeAdData();

    /**
     * Receives the network SDK's events for this provider and turns them into timer handling,
     * reporting and listener notifications.
     */
    protected class NativeAdListener implements NativeAdCallback {
        public NativeAdListener() {
        }

        @Override
        public void onAdLoaded() { //广告加载成功
            // Callbacks that arrive after the request timer fired are dropped, so a late success
            // cannot revive a request that was already given up.
            if (requestTimedOut) {
                LOGGER.info("Request already timeout");
                return;
            }
            cancelRequestTimeoutTimer();
            reportLoaded();
            isLoaded = true;
            lastAdFetchedTime = SystemClock.elapsedRealtime();
            // requestTime is only set by onAdEvent, so the load duration is reported only if a
            // request start was recorded and the difference is positive.
            if (requestTime > 0) {
                long loadTime = lastAdFetchedTime - requestTime;
                if (loadTime > 0) {
                    reportRequestTime(loadTime);
                }
            }
            if (providerHandle != null) {
                NativeAdData nativeAdData = getNativeAdData();
                AdManagerListener managerListener = (AdManagerListener) providerHandle;
                managerListener.provider.nativeAdData = nativeAdData;
                // The data is stored on the provider held by the handle before it either notifies
                // now (deferred) or waits for assets to preload.
                if (managerListener.provider.isLoadDeferred()) {
                    managerListener.provider.notifyAdLoaded();
                } else {
                    managerListener.provider.processNativeAdData(nativeAdData);
                }
            }

        }

        @Override
        public void onAdEvent() {
            // Marks the start of a request. The timer it starts is what sets requestTimedOut,
            // which the other callbacks check.
            requestTime = SystemClock.elapsedRealtime();
            startRequestTimeoutTimer();
            reportRequest();
        }

        @Override
        public void onAdFailed(String errorMessage) {
            // As with success, a failure after a timeout is ignored. Otherwise it is reported and
            // the handle's provider is notified.
            if (requestTimedOut) {
                LOGGER.info("Request already timeout");
                return;
            }
            cancelRequestTimeoutTimer();
            reportEvent("ad_provider_error", errorMessage);
            if (providerHandle != null) {
                ((AdManagerListener) providerHandle).provider.notifyAdLoadFailed();
            }
        }

        @Override
        public void onAdClicked() {
            // Clicks after a timeout are dropped. Otherwise they go to the listener of the
            // provider held by the handle.
            if (requestTimedOut) {
                LOGGER.info("Request already timeout");
                return;
            }

            reportClick();
            if (providerHandle != null) {
                AdCallbackListener callbackListener = ((AdManagerListener) providerHandle).provider.listener;
                if (callbackListener != null) {
                    callbackListener.onAdClicked();
                }
            }
        }

        @Override
        public void onAdShown() {
            reportShown();
        }

        @Override
        public void onAdImpression() {
            reportImpression();
            // Unlike clicks, impressions go to this provider's own listener and are reported even
            // after a timeout.
            if (listener != null) { //接口回调
                listener.onAdImpression();
            }
        }
    }
    /**
     * 数据加载完毕
     * @param nativeAdData
     */
    public final void processNativeAdData(NativeAdData nativeAdData) {
        // A load that returns no data is treated as a failed load.
        if (nativeAdData == null) {
            LOGGER.error("NativeAdData is null");
            notifyAdLoadFailed();
            return;
        }
        if (displayConfig != null) {
            LogHelper.appendAndLog(LogHelper.newBuilder("nativeAdsData.iconUrl:"), nativeAdData.iconUrl, LOGGER);
            // An icon is wanted only if it has a URL and the policy allows icons. The cast means
            // displayConfig must be a NetworkAdPolicy.
            boolean iconEnabled = nativeAdData.iconUrl != null
                    && ((NetworkAdPolicy) displayConfig).canLoad(AdType2.AdIcon);
            String coverImageUrl = getCoverImageUrl();
            boolean coverEnabled = hasCoverImage() && coverImageUrl != null
                    && ((NetworkAdPolicy) displayConfig).canLoad(AdType2.AdCoverImage);
            // The flags are written only here, so when displayConfig is null they keep the values
            // they already held.
            this.iconEnabled = iconEnabled;
            this.coverEnabled = coverEnabled;
            if (iconEnabled) {
                AdResourceManager.getInstance().preloadAd(nativeAdData.iconUrl,
                        AdType2.AdIcon, new AdIconPreloadListener(this));
            }

            LogHelper.concatAndLog("nativeAdsData.coverImageUrl:", coverImageUrl, LOGGER);
            if (coverEnabled) {
                AdResourceManager.getInstance().preloadAd(coverImageUrl,
                        AdType2.AdCoverImage, new AdCoverPreloadListener(this));
            }
        }

        // With no asset to wait for, the load finishes at once, but only while a load is in
        // progress, so a stray call reports nothing.
        if (!this.coverEnabled && !this.iconEnabled) {
            if (this.isLoading) {
                notifyAdLoaded();
            }
        }
    }
    /**
     * 图片资源获取完成, 全部获取后通知加载成功
     */
    public static void fetchedAsset(NativeAdProvider provider, AdType2 adType) {
        // Example: icon and cover both enabled. If the icon arrives first, the set is {AdIcon},
        // the cover is missing and nothing is sent. When the cover arrives, the set holds both and
        // the listener is notified. The set ignores duplicate adds.
        provider.fetchedAssetTypes.add(adType);
        boolean isFetched = (!provider.hasCoverImage() || !provider.coverEnabled ||
                !((NetworkAdPolicy) provider.displayConfig).canLoad(AdType2.AdCoverImage)
                || provider.fetchedAssetTypes.contains(AdType2.AdCoverImage));
        // The cover check alone can pass, so a pending icon still blocks completion. displayConfig
        // must be non-null here because it is cast and called without a check.
        if (provider.iconEnabled && ((NetworkAdPolicy) provider.displayConfig).canLoad(AdType2.AdIcon)
                && !provider.fetchedAssetTypes.contains(AdType2.AdIcon)) {
            isFetched = false;
        }

        if (isFetched) {
            LOGGER.info("All is fetched");
            provider.notifyAdLoaded();
        }
    }
    /**
     * 通知广告加载成功
     */
    public final void notifyAdLoaded() {
        // The listener is called before the flags change, so during the callback isLoading is
        // still true.
        if (listener != null) {
            listener.onAdLoaded(nativeAdData);//回调
        }
        isLoading = false;
        isLoaded = true;
    }
    /**
     * 通知广告加载失败
     */
    public final void notifyAdLoadFailed() {
        // On failure the provider returns to a state where load() is accepted again and isExpired
        // reports expired.
        if (listener != null) {
            listener.onAdEvent();
        }
        isLoading = false;
        isLoaded = false;
    }
    /**
     * 添加大图
     * @param container
     * @return
     */
    public ImageView attachCoverImage(ViewGroup container) {
        // Returns null when there is no container or no cover URL; otherwise it returns the view
        // it added.
        if (container == null) {
            return null;
        }

        String imageUrl = getCoverImageUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            LOGGER.error("Cover image url is empty");
            return null;
        }

        // With center crop the view keeps a 16:9 ratio and crops the image to fill it; otherwise
        // the whole image is fitted inside.
        AspectRatioImageView adCoverImageView = new AspectRatioImageView(context);
        if (isCenterCrop) {
            adCoverImageView.setAspectRatio(16, 9);
            adCoverImageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        } else {
            adCoverImageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        }

        // Any earlier content is cleared, so the cover is the container's only child, full width
        // with wrapped height.
        container.removeAllViews();
        container.addView(adCoverImageView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        AdResourceManager.getInstance().loadImage(adCoverImageView, imageUrl);

        return adCoverImageView;
    }

    /**
     * Runs the task at once on the calling thread and ignores the context; a null task does
     * nothing.
     */
    public void runTask(Context context ,Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }
    /**
     * 提供者容器
     */
    protected interface ProviderHandle {
    }
}
