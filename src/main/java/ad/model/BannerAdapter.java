/*
 * Turns a line item into a banner ad. It sizes the view from the configured banner size and
 * network, hands the view out through innerGetAdView, and reports load, show, click and close
 * events to the AdStateListener and the tracker. Per-load flags make tracking fire once until the
 * next successful load clears them. A refresh interval gates loading and header bidding: a load
 * resets it to the line item's value and each failure grows it by 1.5x, capped at 150 seconds. The
 * deprecated path adds a zero-size probe view to a container and polls its screen position on the
 * main thread to detect an impression.
 */
package ad.model;

import android.app.KeyguardManager;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.os.PowerManager;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.ImpressionListener;
import com.tornerel.ads.core.api.listener.VisibilityChangeListener;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.contentinfo.BannerData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;

import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;
import ad.impression.ImpressionTracker;
import app.log.LogHelper;

import java.lang.ref.WeakReference;

/**
 * Banner广告适配器类
 * 继承自BaseLineItemAd，用于管理和展示Banner广告
 */
public abstract class BannerAdapter extends BaseLineItemAd {
    // 最小可观察性百分比，用于判断广告是否可见
    public static final int MIN_VIEWABILITY_PERCENTAGE = 1;
    // 消息标识，用于检查广告展示情况
    public static final int MSG_AD_CHECK_IMP = 0x1000;

    // 最大刷新间隔，单位为毫秒
    public final int MAX_REFRESH_INTERVAL = 150 * 1000;
    // 刷新因子，用于计算下一次刷新的时间间隔
    public final double BACKOFF_FACTOR = 1.5;

    /**
     * Set by the polling handler once checkImpression passes and cleared by registerForImpression;
     * while it is true, window visibility changes no longer restart polling.
     */
    @Deprecated
    public boolean mIsImpressed;
    /**
     * Called once, from the handler, when polling first finds the registered container viewable.
     */
    public ImpressionListener mImpressionListener;
    /**
     * Receives true when the probe view's window becomes VISIBLE and false for any other
     * visibility value.
     */
    public VisibilityChangeListener mVisibilityChangeListener;
    /**
     * Milliseconds that must pass after a load before another load or header bid is allowed;
     * starts at zero, is reset on each load and backs off on failures.
     */
    public int mRefreshInterval;
    /**
     * Display width in pixels, read once at construction and used wherever a banner fills the
     * screen width.
     */
    public int SIZE_MATCH_PARENT;

    /**
     * Handler on the main looper that runs the impression polling messages; it holds only a weak
     * reference to this adapter.
     */
    public Handler mUIHandler;
    @Deprecated
    public ViewGroup mRegisterImpViewGroup;
    /**
     * Per-load flags, all cleared in notifyAdLoaded: view tracking started, shown, click tracked
     * and closed, so repeats within one load are reported once.
     */
    public boolean mHasTrackCallShow;
    public boolean mHasTrackShown;
    public boolean mHasTrackClick;
    public boolean mHasTrackClose;

    /**
     * 构造函数
     * @param context 上下文
     * @param lineItem 行项目信息
     */
    public BannerAdapter(Context context, ILineItem lineItem) {
        // mContext is read on the next lines, so this relies on the super constructor having set
        // it.
        super(context, lineItem);
        mUIHandler = new ImpressionHandler(this);
        SIZE_MATCH_PARENT = mContext.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * 注册广告点击事件
     * @param view 被点击的视图
     * @param onClickListener 点击事件监听器
     */
    @Deprecated
    public void registerForClick(View view, View.OnClickListener onClickListener) {
        // A null view or listener makes this a no-op. Otherwise the listener is set on the view
        // and, for a group, recursively on every descendant, so a tap anywhere inside the banner
        // reaches it.
        if (view != null && onClickListener != null) {
            if (view instanceof ViewGroup) {
                view.setOnClickListener(onClickListener);
                int size = ((ViewGroup) view).getChildCount();

                for (int i = 0; i < size; ++i) {
                    View child = ((ViewGroup) view).getChildAt(i);
                    registerForClick(child, onClickListener);
                }
            } else {
                view.setOnClickListener(onClickListener);
            }
        }

    }

    /**
     * 注册广告展示事件
     * @param viewGroup 承载广告的视图组
     * @param impressionListener 展示事件监听器
     */
    @Deprecated
    public void registerForImpression(final ViewGroup viewGroup, ImpressionListener impressionListener) {
        // Both arguments must be non-null, or nothing is stored and no probe is added.
        if (viewGroup != null && impressionListener != null) {
            mImpressionListener = impressionListener;
            registerForImpression(viewGroup);
        }
    }

    /**
     * 注册视图可见性变化监听器
     * @param viewGroup 承载广告的视图组
     * @param visibilityChangeListener 可见性变化监听器
     */
    @Deprecated
    public void registerVisibilityChangeListener(final ViewGroup viewGroup, VisibilityChangeListener visibilityChangeListener) {
        // Uses the same probe as impression registration, so each call replaces the container's
        // existing probe with a new one.
        if (viewGroup != null && visibilityChangeListener != null) {
            mVisibilityChangeListener = visibilityChangeListener;
            registerForImpression(viewGroup);
        }
    }

    /**
     * 检查广告是否已展示
     * @return 广告是否已展示
     */
    @Deprecated
    private boolean checkImpression() {
        // Passes only when the container is attached, VISIBLE, at least 90% opaque, fully on
        // screen horizontally and not too far past the top or bottom edge, and the screen is also
        // on and unlocked.
        if (mContext == null) {
            return false;
        } else if (mRegisterImpViewGroup == null) {
            return false;
        } else if (mRegisterImpViewGroup.getParent() == null) {
            return false;
        } else if (mRegisterImpViewGroup.getVisibility() != View.VISIBLE) {
            return false;
        } else {
            int currentVersionSdk = Build.VERSION.SDK_INT;
            if (mRegisterImpViewGroup.getAlpha() < 0.9f)
                return false;

            int adWidth = mRegisterImpViewGroup.getWidth();
            int adHeight = mRegisterImpViewGroup.getHeight();

            int locationOnScreen[] = new int[2];
            try {
                mRegisterImpViewGroup.getLocationOnScreen(locationOnScreen);
            } catch (NullPointerException e1) {
                return false;
            }

            DisplayMetrics displayMetrics = mContext.getResources().getDisplayMetrics();

            // The whole width must be on screen: on a 1080 px display, a 1000 px wide view at x =
            // 100 has only 980 px left and fails.
            if (locationOnScreen[0] < 0 || (displayMetrics.widthPixels - locationOnScreen[0]) < adWidth) {
                return false;
            }

            // With MIN_VIEWABILITY_PERCENTAGE at 1 this is 99% of the height: for a 100 px banner
            // it is 99, so up to 99 px may lie off the top and at least 1 px must show.
            int minVisibleViewHeight = (int) (adHeight * (100 - MIN_VIEWABILITY_PERCENTAGE * 1.0) / 100.0);

            if (locationOnScreen[1] < 0) {
                if (Math.abs(locationOnScreen[1]) > minVisibleViewHeight) {
                    return false;
                }
            }

            // The same limit applies below the bottom edge: a 100 px banner at y = 1850 on a 1920
            // px screen overflows by 30 px and passes.
            if ((locationOnScreen[1] + adHeight - displayMetrics.heightPixels) > minVisibleViewHeight) {
                return false;
            }
        }

        // Position alone is not enough; the screen must also be on and outside the keyguard.
        return checkScreenStatus();
    }

    /**
     * 检查屏幕状态
     * @return 屏幕是否处于可展示状态
     */
    @Deprecated
    private boolean checkScreenStatus() {
        // Any exception or error from the system services counts as not viewable.
        boolean ret = true;
        try {
            final PowerManager powerManager = (PowerManager) mContext.getSystemService(Context.POWER_SERVICE);

            // 检查屏幕是否开启
            if (!powerManager.isScreenOn()) {
                return false;
            }

            // 检查是否处于锁屏状态
            final KeyguardManager keyguardManager = (KeyguardManager) mContext.getSystemService(Context.KEYGUARD_SERVICE);
            if (keyguardManager.inKeyguardRestrictedInputMode()) {
                return false;
            }

        } catch (Exception | Error e) {
            ret = false;
        }

        return ret;
    }

    /**
     * 注册广告展示事件
     * @param viewGroup 承载广告的视图组
     */
    @Deprecated
    private void registerForImpression(ViewGroup viewGroup) {
        // Registering again clears the impressed state, so polling can report a new impression for
        // this container.
        mIsImpressed = false;
        mRegisterImpViewGroup = viewGroup;
        ImpressionView impressionView = new ImpressionView(viewGroup.getContext(), new AdListenerWrapper(this));
        int size = viewGroup.getChildCount();
        ImpressionView image = null;

        // 移除之前添加的展示检测视图
        for (int i = 0; i < size; i++) {
            View child = viewGroup.getChildAt(i);
            if (child instanceof ImpressionView) {
                image = (ImpressionView) child;
                break;
            }
        }

        if (image != null) {
            viewGroup.removeView(image);
        }

        // The zero-size layout keeps the probe from taking up space, while it still receives
        // window visibility changes.
        viewGroup.addView(impressionView, new ViewGroup.LayoutParams(0, 0));
    }

    @Deprecated
    private class ImpressionView extends View {
        public ImpressionCallback callback;

        public ImpressionView(Context context, ImpressionCallback callback) {
            super(context);
            this.callback = callback;
        }

        @Override
        public void onWindowVisibilityChanged(int visibility) {
            LogHelper.logInt("visibility Changed: ", visibility, BannerAdapter.this.TAG);
            super.onWindowVisibilityChanged(visibility);
            // The callback is cast to AdListenerWrapper, and its ad field supplies the adapter
            // whose listeners and handler are used.
            if (callback != null) {
                AdListenerWrapper adListenerWrapper = (AdListenerWrapper) callback;
                VisibilityChangeListener visibilityChangeListener = adListenerWrapper.ad.mVisibilityChangeListener;
                // 如果可见性变化监听器不为空
                if (visibilityChangeListener != null) {
                    // 当视图可见时
                    if (visibility == View.VISIBLE) {
                        visibilityChangeListener.onVisibilityChange(true);
                    } else {
                        visibilityChangeListener.onVisibilityChange(false);
                    }
                }

                BannerAdapter adapter = adListenerWrapper.ad;
                // 如果广告尚未展示
                if (!adapter.mIsImpressed) {
                    // GONE stops polling. VISIBLE drops any pending check and schedules a new one
                    // after 500 ms, so repeated events never stack messages. Other values leave
                    // polling as it is.
                    if (visibility == View.GONE) {
                        // 当Window不可见时停止检查广告展示
                        Handler impressionHandler = adapter.mUIHandler;
                        if (impressionHandler != null) {
                            impressionHandler.removeMessages(MSG_AD_CHECK_IMP);
                            LogUtil.d(adListenerWrapper.ad.TAG, "window is gone, stop check ad imp");
                        }
                    } else if (visibility == View.VISIBLE) {
                        // 当Window可见时恢复检查广告展示
                        Handler impressionHandler = adapter.mUIHandler;
                        if (impressionHandler != null) {
                            impressionHandler.removeMessages(MSG_AD_CHECK_IMP);
                            adListenerWrapper.ad.mUIHandler.sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 500);
                            LogUtil.d(adListenerWrapper.ad.TAG, "window is visible, resume check ad imp");
                        }
                    }
                }

            }
        }
    }

    @Deprecated
    private static class ImpressionHandler extends Handler {
        public WeakReference<BannerAdapter> bannerRef;

        public ImpressionHandler(BannerAdapter bannerAdapter) {
            // Bound to the main looper, so checks and listener calls run on the UI thread whatever
            // thread built the adapter.
            super(Looper.getMainLooper());
            // Queued messages hold only a weak reference, so they don't keep the adapter alive;
            // once it is cleared, handleMessage returns early.
            bannerRef = new WeakReference<>(bannerAdapter);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BannerAdapter adapter = bannerRef.get();
            if (adapter == null) {
                return;
            }
            // After destroy a pending check is dropped and not rescheduled; otherwise a failed
            // check posts itself again every 1000 ms until it passes.
            if (msg.what == MSG_AD_CHECK_IMP && !adapter.mIsDestroyed) {
                // 如果收到检查广告展示的消息
                LogUtil.d(adapter.TAG, "check ad impression");
                // 判断广告是否已展示
                if (adapter.checkImpression()) {
                    LogUtil.d(adapter.TAG, "ad impressed");
                    adapter.mIsImpressed = true;
                    // 如果展示事件监听器不为空，则触发展示事件
                    if (adapter.mImpressionListener != null) {
                        adapter.mImpressionListener.onImpression();
                    }
                } else {
                    // 如果广告未展示，则继续延时检查
                    sendEmptyMessageDelayed(MSG_AD_CHECK_IMP, 1000);
                }
            }
        }
    }

    /**
     * Both inner entry points go through the overridden checks below, so they include the
     * refresh-interval gate.
     */
    @Override
    public boolean innerCanHeaderBidding() {
        return canHeaderBidding();
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }

    /**
     * 是否可以进行头部竞价
     * 1,要判断父类的canHeaderBidding
     * 2,刷新时间间隔判断
     * @return 是否可以进行头部竞价
     */
    @Override
    public boolean canHeaderBidding() {
        //1. 判断父类的canHeaderBidding
        //2. 刷新时间间隔判断
        return super.canHeaderBidding() && hasPassBannerRefreshInterval();
    }

    /**
     * 是否可以进行加载
     * 1,要判断父类的canLoad
     * 2,刷新时间间隔判断
     * @return 是否可以进行加载
     */
    @Override
    public boolean canLoad() {
        //1. 判断父类的canLoad
        //2. 刷新时间间隔判断
        return hasPassBannerRefreshInterval() && super.canLoad();
    }

    // 判断是否到了Banner刷新时间
    private boolean hasPassBannerRefreshInterval() {
        // A line-item interval of zero turns the gate off, whatever mRefreshInterval holds.
        if (mLineItem.bannerRefreshInterval == 0) {
            // 如果刷新时间间隔为0，表示不需要刷新
            LogUtil.d(TAG, "Don't Has Refresh Interval");
            return true;
        }
        boolean hasPassedRefreshInterval;
        long refreshIntervalStartTime;
        // 优先使用加载完成时间作为刷新时间起始时间
        if (getStatus().loadedTime > 0) {
            refreshIntervalStartTime = getStatus().loadedTime;
        } else {
            // 否则，使用准备就绪时间作为刷新时间起始时间
            refreshIntervalStartTime = getStatus().readyTime;
        }
        // 判断当前时间与刷新时间起始时间之差是否大于刷新时间间隔
        hasPassedRefreshInterval = (System.currentTimeMillis() - refreshIntervalStartTime) > mRefreshInterval;
        // Example: loaded at t = 100000 ms with mRefreshInterval 30000, this is true from t =
        // 130001 ms; exactly 30000 ms elapsed is still false.
        LogHelper.logBoolean("hasPassBannerRefreshInterval: ", hasPassedRefreshInterval, TAG);
        return hasPassedRefreshInterval;
    }

    /**
     * notifyAdLoaded and notifyAdLoadFailed both overwrite this, so a value set here lasts only
     * until the next load result.
     */
    public void setRefreshInterval(int refreshInterval) {
        this.mRefreshInterval = refreshInterval;
    }

    public int getRefreshInterval() {
        return mRefreshInterval;
    }

    @Override
    public void setAdListener(AdStateListener adListener) {
        this.mInnerAdListener = adListener;
    }

    @Override
    public void setHeaderBiddingListener(HeaderBidListener headerBiddingListener) {
        this.mInnerHeaderBiddingListener = headerBiddingListener;
    }

    @Override
    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        this.mNetworkConfigs = networkConfigs;
    }

    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }

    @Override
    public String getLineItemRequestId() {
        return mLineItemRequestId;
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
    }

    // 获取Banner广告的宽度
    public int getWidth() {
        // Facebook fills the screen width for 320x50, 320x100 and 300x250; other fixed sizes use
        // their dp width, and smart or unknown sizes use the full display width.
        switch (BannerAdSize.getSize(mLineItem.bannerSize)) {
            case BANNER_320_50:
                if (mLineItem.network == Network.FACEBOOK) {
                    return SIZE_MATCH_PARENT;
                }
                return ScreenUtil.dp2px(mContext, 320);
            case BANNER_320_100:
                if (mLineItem.network == Network.FACEBOOK) {
                    return SIZE_MATCH_PARENT;
                }
                return ScreenUtil.dp2px(mContext, 320);
            case BANNER_300_250:
                if (mLineItem.network == Network.FACEBOOK) {
                    return SIZE_MATCH_PARENT;
                }
                return ScreenUtil.dp2px(mContext, 300);
            case BANNER_468_60:
                return ScreenUtil.dp2px(mContext, 468);
            case BANNER_728_90:
                return ScreenUtil.dp2px(mContext, 728);
            case SMART_BANNER:
                return SIZE_MATCH_PARENT;
            default:
                return SIZE_MATCH_PARENT;
        }
    }

    // 获取Banner广告的高度
    public int getHeight() {
        switch (BannerAdSize.getSize(mLineItem.bannerSize)) {
            case BANNER_320_50:
                // GDT keeps the 320:50 ratio against the screen width: 1080 px / 6.4 = 168.75,
                // truncated to 168 px.
                if (mLineItem.network == Network.GDT) {
                    return (int) (SIZE_MATCH_PARENT / 6.4f);
                }
                return ScreenUtil.dp2px(mContext, 50);
            case BANNER_320_100:
                // Facebook's 320x100 slot is given a 90 dp height instead of 100 dp.
                if (mLineItem.network == Network.FACEBOOK) {
                    return ScreenUtil.dp2px(mContext, 90);
                }
                return ScreenUtil.dp2px(mContext, 100);
            case BANNER_300_250:
                return ScreenUtil.dp2px(mContext, 250);
            case BANNER_468_60:
                return ScreenUtil.dp2px(mContext, 60);
            case BANNER_728_90:
                return ScreenUtil.dp2px(mContext, 90);
            case SMART_BANNER:
                return getSmartBannerHeight(mContext);
            default:
                // Unknown sizes fall back to the 320x50 height of 50 dp.
                return ScreenUtil.dp2px(mContext, 50);
        }
    }


    /**
     * 获取Smart Banner的高度
     * @param context Context对象，用于访问资源
     * @return Smart Banner的高度，以像素为单位
     */
    public int getSmartBannerHeight(Context context) {
        // Fixed 50 dp unless a subclass overrides it.
        return ScreenUtil.dp2px(context, 50);
    }


    /**
     * 内部调用getAdView获取广告视图
     * @return 广告视图
     */
    public View innerGetAdView() {
        View adView = null;
        // 尝试调用getAdView方法获取广告视图，如果出现异常则打印异常信息并返回null
        try {
            adView = getAdView();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // 首次获取到广告视图时开始跟踪其展示（防止多次调用）
        if (!mHasTrackCallShow && adView != null) {
            mHasTrackCallShow = true;
            // Tracking starts on the first non-null view of each load; notifyAdLoaded clears the
            // flag, so a refreshed banner is tracked again.
            new ImpressionTracker(mContext).track(adView, new AdShowListener(this));
        }
        return adView;
    }


    /**
     * 获取广告视图的抽象方法
     * @return 广告视图
     */
    public abstract View getAdView();

    @Deprecated
    public void resume() {
        LogUtil.d(TAG, "resume Unity");
    }

    @Deprecated
    public void pause() {
        LogUtil.d(TAG, "pause Unity");
    }

    @Override
    public void notifyAdLoaded() {
        // Base handling runs first, then the per-load flags are cleared so the new creative can be
        // tracked.
        super.notifyAdLoaded();
        mHasTrackCallShow = false;
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;

        // A load that arrives when the status is not loading counts as a refresh the network
        // started itself: the previous show ends, a new request ID is made, and request, unit
        // request and unit loaded are tracked.
        if (getStatus().isLoading()) {
            LogUtil.d(TAG, "ad loaded");
            getStatus().markShowStart();
        } else {
            LogUtil.d(TAG, "ad auto request loaded");
            getStatus().markShowEnd();
            generateLineItemRequestId();
            TorneRelAdsTracker.getInstance().trackAdRequest(mLineItem, getLineItemRequestId());
            TorneRelAdsTracker.getInstance().trackAdUnitRequest(mLineItem.adUnit);
            TorneRelAdsTracker.getInstance().trackAdUnitLoaded(mLineItem.adUnit);
        }

        // 重置刷新时间间隔
        mRefreshInterval = mLineItem.bannerRefreshInterval;
        LogUtil.d(TAG, LogHelper.newBuilder("reset refresh interval: ").append(mRefreshInterval).append("ms").toString());

        // The listener is called after the interval reset, so a canLoad check inside the callback
        // already uses the new interval.
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdLoaded(mLineItem.medId);
        }
    }

    @Override
    public synchronized void notifyAdShown() {
        // The synchronized method and the flag make the impression report and setConsumed happen
        // once per load, even under concurrent calls.
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            setConsumed();
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdImpression(mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    @Override
    public void notifyAdClicked() {
        // Click tracking and setConsumed happen once per load, but the listener hears of every
        // click.
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            setConsumed();
            TorneRelAdsTracker.getInstance().trackAdClicked(mLineItem, getLineItemRequestId(), innerGetBannerData());
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdClicked(mLineItem.medId);
        }
    }

    @Override
    public void notifyAdClosed() {
        // Unlike clicks, the listener hears only of the first close per load.
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdClosed(mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    @Override
    public void notifyAdLoadFailed(AdError error) {
        // As with loads, a failure outside the loading state counts as an auto refresh and first
        // gets its own request ID and request tracking.
        if (getStatus().isLoading()) {
            LogUtil.d(TAG, "ad failed");
        } else {
            LogUtil.d(TAG, "ad auto request failed");
            generateLineItemRequestId();
            TorneRelAdsTracker.getInstance().trackAdRequest(mLineItem, getLineItemRequestId());
            TorneRelAdsTracker.getInstance().trackAdUnitRequest(mLineItem.adUnit);
        }

        super.notifyAdLoadFailed(error);

        // 更新刷新时间间隔
        if (mRefreshInterval == 0) {
            // Zero means no interval yet, so the line item's value is used. Otherwise it grows
            // 1.5x up to 150000 ms: 30000, 45000, 67500, 101250, then 150000.
            mRefreshInterval = mLineItem.bannerRefreshInterval;
        } else {
            mRefreshInterval = Math.min(MAX_REFRESH_INTERVAL, (int) (mRefreshInterval * BACKOFF_FACTOR));
        }
        LogUtil.d(TAG, LogHelper.newBuilder("update refresh interval: ").append(mRefreshInterval).append("ms").toString());

        if (mInnerAdListener != null) {
            mInnerAdListener.onAdFailed(mLineItem.medId, error);
        }
    }

    /**
     * Returns null unless a subclass overrides it.
     */
    public String getHtml() { return null; }

    /**
     * 获取广告的裸数据
     * @return 广告的裸数据
     */
    final BannerData innerGetBannerData() {
        BannerData bannerData;
        // 尝试获取广告的裸数据，如果出现异常则打印异常信息并使用默认的BannerData进行初始化
        try {
            bannerData = getBannerData();
        } catch (Exception | Error e) {
            e.printStackTrace();
            bannerData = new BannerData();
        }
        return bannerData;
    }

    /**
     * Default empty data; innerGetBannerData also falls back to an empty BannerData when this
     * throws.
     */
    public BannerData getBannerData() {
        return new BannerData();
    }

    /**
     * Marker interface with no methods; ImpressionView casts its instance to AdListenerWrapper.
     */
    @Deprecated
    public interface ImpressionCallback {
    }
}
