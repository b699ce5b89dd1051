/*
 * Base controller that loads one ad unit and relays its events to the app's listeners. loadAd
 * checks the ad unit id, SDK initialisation, any in-flight run, a pending config fetch and the
 * network, then asks AdConfigRequest for the unit config with an AdUnitRequestCallback.
 * startMediation later builds a mediator once (HeaderBiddingLoader, WaterfallLoader or
 * WaterfallMediator), resets its per-run state, orders the line items and either starts the
 * waterfall at once or first opens header bids under a timeout. The mediator reports back through
 * the FeedListener and RewardListener methods here, which hand notifier runnables to
 * runOnMainThread. Retries are LOADING_RETRY messages on mainHandler, and destroy detaches
 * listeners and tears down every adapter.
 */
package ad.banner;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.CLConfig;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import app.log.LogHelper;
import app.io.file.SystemPropertyUtil;
import ad.config.AdConfigRequest;
import ad.config.AdUnitConfig;
import ad.config.LineItem;
import ad.config.LoadConfig;
import ad.model.AdAdapter;
import ad.model.FeedLineItemAd;
import ad.provider.HeaderBiddingLoader;
import ad.provider.LineItemSource;
import ad.provider.WaterfallLoader;
import ad.provider.WaterfallMediator;
import app.ads.callback.FeedListener;
import app.ads.callback.RewardListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

/**
 * A control class for loading ad units.
 * <p>
 * -CN-
 * 加载广告单位的控制器基类。
 */
public abstract class AdUnitLoader<T extends AdAdapter>
        implements FeedListener, RewardListener {
    /**
     * Message code for the delayed retry; scheduleRetry removes any queued copy first, so at most
     * one retry is pending.
     */
    static final int LOADING_RETRY = 0;

    /**
     * see {@link WaterfallMediator}
     */
    public LineItemSource<T> mediator;

    /**
     * Becomes "Base_<id>" after setAdUnitId; subclasses such as FeedListAdLoader replace the base
     * name in their constructor.
     */
    public String logTag = "Base";

    /**
     * A ControllerHandler bound to the main looper; it carries the retry messages and the
     * callbacks posted by runOnMainThread.
     */
    public Handler mainHandler;

    public String adUnitId;
    /**
     * When non-null, startMediation builds a HeaderBiddingLoader and isClMode reports true;
     * setCacheCount creates it on demand.
     */
    public CLConfig clConfig;
    public AdUnitConfig adUnitConfig;
    public Context context;
    /**
     * Copied onto adUnitConfig in startMediation; with no clConfig it picks WaterfallMediator
     * (cache first) over WaterfallLoader.
     */
    public boolean useCache = false;
    public AdListener adListener;
    public FeedAdListener feedAdListener;

    /**
     * Set just before the config request so a second loadAd returns early instead of issuing a
     * duplicate request.
     */
    public boolean fetchingConfig;
    public NetworkConfigs networkConfigs;

    public AdUnitLoader(Context context) {
        this.context = context;
        mainHandler = new ControllerHandler(this, Looper.getMainLooper());
    }

    /**
     * Static entry point to the private scheduleRetry, so code outside this class can queue a
     * retry.
     */
    public static void postRetry(AdUnitLoader loader) {
        loader.scheduleRetry();
    }

    /**
     * Builds the mediator for the fetched ad unit config and starts it.
     */
    public static void startMediation(AdUnitLoader loader) {
        AdUnitConfig unit = loader.adUnitConfig;
        // A null unit or one with no line items fails the load with INVALID_REQUEST instead of
        // building a mediator.
        if (unit != null && !unit.lineItems.isEmpty()) {
            loader.adUnitConfig.useCache = loader.useCache;
            String tag = loader.logTag;
            LogHelper.appendAndLog(LogHelper.newBuilder("AdUnit is valid, name is "), loader.adUnitConfig.name, tag);
            // The mediator is built only once per loader; later loads reuse it, so setting
            // clConfig or useCache afterwards does not change its type.
            if (loader.mediator == null) {
                CLConfig config = loader.clConfig;
                if (config != null) {
                    loader.mediator = new HeaderBiddingLoader<>(loader.adUnitConfig, config, new CreativeProviderAdapter(loader));
                } else if (!loader.adUnitConfig.isUseCache()) {
                    loader.mediator = new WaterfallLoader<>(loader.adUnitConfig, new SecondaryProviderAdapter(loader));
                } else {
                    loader.mediator = new WaterfallMediator<>(loader.adUnitConfig, new TertiaryProviderAdapter(loader));
                }
            }
            // Rebinds this loader as the mediator's listener before starting, in case the app
            // changed listeners since the last run.
            loader.attachListeners();
            WaterfallMediator mediator = (WaterfallMediator) loader.mediator;
            // A run already in progress is left alone; only a log line is written.
            if (!mediator.running) {
                String mediatorTag = mediator.tag;
                LogHelper.appendAndLog(LogHelper.newBuilder("Start Mediator: "),
                        mediator.currentAdUnit.isUseCache() ? "Use Cache First" : "Reload Every Time", mediatorTag);
                // Marks the run started and clears every per-run set and counter so ids from the
                // previous run cannot affect this one.
                mediator.running = true;
                mediator.startedIds.clear();
                // Used as a flag: 0 means no header bid was opened, 1 means at least one was,
                // which decides whether the waterfall waits.
                int hasBidding = 0;
                mediator.notified = false;
                mediator.timedOutIds.clear();
                mediator.requestedIds.clear();
                mediator.failedIds.clear();
                mediator.headerBiddingIds.clear();
                mediator.headerBiddingCount = 0;
                // A config stored on the mediator is applied now, between runs, and then cleared
                // so it is applied only once.
                AdUnitConfig pending = mediator.adUnitConfig;
                if (pending != null) {
                    mediator.updateAdUnit(pending);
                    mediator.adUnitConfig = null;
                }
                // SHUFFLE mode builds the order by repeated weighted picks. With ratios 2, 3 and 5
                // the sum is 10, the draw lies in 1..10 and the cumulative array is [2, 5, 10]; a
                // draw of 4 fails item 0 (4 > 2) and falls in (2, 5], so item 1 comes first, after
                // which the two remaining items are weighed again.
                if (mediator.currentAdUnit.loadConfig.loadMode == LoadConfig.LoadMode.SHUFFLE) {
                    // Orders the line items by repeated weighted random picks.
                    LogUtil.d(mediator.tag, "======== shuffle Start ========");
                    List remaining = new ArrayList<>(mediator.lineItems);
                    List shuffled = new ArrayList<>();
                    int size = remaining.size();
                    // Runs once per original item; each pass moves one item from remaining to
                    // shuffled, so every line item appears once.
                    for (int index = 0; index < size; index++) {
                        LineItem picked;
                        if (remaining.size() == 1) {
                            picked = (LineItem) remaining.get(0);
                        } else {
                            int sum = 0;
                            for (LineItem item : (List<LineItem>) remaining) {
                                sum += item.getRatio();
                            }
                            LogHelper.logWithInt("sum = ", sum, mediator.tag);
                            // If all ratios are zero, nextInt would get a zero bound, so the first
                            // remaining item is taken instead.
                            if (sum != 0) {
                                // nextInt(sum) gives 0..sum-1; adding 1 makes the draw 1..sum to
                                // match the inclusive upper bounds in cumulative.
                                int random = new Random().nextInt(sum) + 1;
                                LogUtil.d(mediator.tag, "random: " + random);
                                // cumulative[i] is the sum of the weights of items 0..i
                                int[] cumulative = new int[remaining.size()];
                                for (int i = 0; i < cumulative.length; i++) {
                                    int total = 0;
                                    for (int j = 0; j <= i; j++) {
                                        total += ((LineItem) remaining.get(j)).getRatio();
                                    }
                                    cumulative[i] = total;
                                }
                                int pickedIndex = 0;
                                while (true) {
                                    if (pickedIndex >= cumulative.length) {
                                        pickedIndex = -1;
                                        break;
                                    }
                                    if (pickedIndex == 0) {
                                        if (random <= cumulative[pickedIndex]) {
                                            break;
                                        }
                                    } else {
                                        // The last index is taken without a range check, so any
                                        // draw beyond the earlier bounds lands on the final item.
                                        if (pickedIndex == cumulative.length - 1) {
                                            break;
                                        }
                                        int lower = cumulative[pickedIndex - 1];
                                        int upper = cumulative[pickedIndex];
                                        if (random > lower && random <= upper) {
                                            break;
                                        }
                                    }
                                    pickedIndex++;
                                }
                                picked = (LineItem) remaining.get(pickedIndex);
                            } else {
                                LogUtil.d(mediator.tag, "sum==0, directly return get(0)");
                                picked = (LineItem) remaining.get(0);
                            }
                        }
                        shuffled.add(picked);
                        remaining.remove(picked);
                    }
                    mediator.lineItems = shuffled;
                    LogUtil.d(mediator.tag, "======== shuffle End ========");
                } else {
                    // Shuffling before a stable sort means items that compare equal end up in
                    // random relative order while the sort order still holds.
                    Collections.shuffle(mediator.lineItems);
                    Collections.sort(mediator.lineItems);
                }
                String modeName = mediator.currentAdUnit.loadConfig.loadMode.getModeName();
                LogUtil.d(mediator.tag, "===== " + modeName + ", LineItem List Is: =====");
                for (Iterator iterator = mediator.lineItems.iterator(); iterator.hasNext();) {
                    LineItem item = (LineItem) iterator.next();
                    LogUtil.d(mediator.tag, item.name);
                }
                LogUtil.d(mediator.tag, "===== " + modeName + ", LineItem List End. =====");
                // CL mode is detected by mediator type; in that mode the ad unit request is not
                // reported to the tracker.
                boolean isClMode = mediator instanceof HeaderBiddingLoader;
                if (!isClMode) {
                    TorneRelAdsTracker.getInstance().trackAdUnitRequest(mediator.currentAdUnit);
                }
                // SHUFFLE and CL modes skip header bidding entirely and resume the mediator
                // handler straight away.
                if (mediator.currentAdUnit.loadConfig.loadMode == LoadConfig.LoadMode.SHUFFLE) {
                    LogUtil.d(mediator.tag, "Shuffle Mode, Directly Start Waterfall");
                    WaterfallMediator.MediatorHandler.resumeHandler(mediator.handler);
                } else if (isClMode) {
                    LogUtil.d(mediator.tag, "CL Mode, Directly Start Waterfall");
                    WaterfallMediator.MediatorHandler.resumeHandler(mediator.handler);
                } else {
                    // With no network no bids are opened, hasBidding stays 0, and the code below
                    // starts the waterfall directly.
                    if (!SystemPropertyUtil.isNetworkAvailable(TorneRelAds.a.getContext())) {
                        LogUtil.d(mediator.tag, "HeaderBidding Network Error");
                    } else {
                        for (Iterator iterator = mediator.lineItems.iterator(); iterator.hasNext();) {
                            LineItem item = (LineItem) iterator.next();
                            if (item.headerBidding) {
                                LogUtil.d(mediator.tag, LogHelper.newBuilder("LineItem Is HeaderBidding: ").append(item.name).toString());
                                mediator.startHeaderBidding(item);
                                // hasBidding is set only when startHeaderBidding actually added
                                // the item's medId to headerBiddingIds.
                                if (mediator.headerBiddingIds.contains(item.medId)) {
                                    hasBidding = 1;
                                }
                                // headerBiddingCount holds the number of bids still open.
                                mediator.headerBiddingCount = mediator.headerBiddingIds.size();
                            }
                        }
                    }
                    // When bids are open, the waterfall is held until timeoutRunnable fires after
                    // headerBiddingTimeOut milliseconds, for example 3000 gives three seconds.
                    if (hasBidding != 0) {
                        int timeout = mediator.currentAdUnit.headerBiddingTimeOut;
                        LogHelper.logWithIntAndSuffix("==Has LineItem Do Header Bidding, Wait Bidding RequestTimeOut: ", timeout, "ms",
                                mediator.tag);
                        mediator.handler.postDelayed(mediator.timeoutRunnable, timeout);
                    } else {
                        LogUtil.d(mediator.tag, "==No LineItem Do Header Bidding, Directly Start Waterfall");
                        WaterfallMediator.MediatorHandler.resumeHandler(mediator.handler);
                    }
                }
            } else {
                LogUtil.d(mediator.tag, "Mediator Is Loading");
            }
        } else {
            LogUtil.d(loader.logTag, "AdUnit Is Null Or Has No LineItem");
            loader.notifyAdFailed(AdError.INVALID_REQUEST(), "AdUnit Is Null Or Has No LineItem.");
        }
    }

    /**
     * Empty hook that subclasses may override.
     */
    public void onError(AdError error) {
    }

    /**
     * Mediator request loading ad.
     * <p>
     * -CN-
     * Mediator请求加载广告
     *
     * @return The adapter instance that be created,
     * in other words, it is the "LineItem" in the mediator.
     */
    public abstract AdAdapter createAd(LineItem config);

    public void onReset() {
    }

    /**
     * Decides whether loadAd schedules a retry after a failure: true when clConfig is set or when
     * this loader is a BannerController.
     */
    public final boolean isClMode() {
        return clConfig != null || this instanceof BannerController;
    }

    /**
     * Replaces any queued retry with a single one due in 5000 ms on the main handler.
     */
    private void scheduleRetry() {
        // remove all reloading task..
        mainHandler.removeMessages(LOADING_RETRY);
        // start new reloading task.
        mainHandler.sendEmptyMessageDelayed(LOADING_RETRY, 5000);
    }

    /**
     * Cancels the retry, detaches the app-facing listeners, pauses the mediator handler, then
     * clears each adapter's listener before innerDestroy so a late callback cannot reach the app.
     * The mediator reference itself is kept.
     */
    public void destroy() {
        LogUtil.d(logTag, "destroy");
        mainHandler.removeMessages(LOADING_RETRY);
        LineItemSource<T> source = this.mediator;
        if (null != source) {
            WaterfallMediator waterfall = (WaterfallMediator) source;
            LogUtil.d(waterfall.tag, "destroy");
            waterfall.appListener = null;
            waterfall.feedListener = null;
            WaterfallMediator.MediatorHandler.pauseHandler(waterfall.handler);
            for (Iterator iterator = waterfall.adapters.values().iterator(); iterator.hasNext();) {
                AdAdapter adapter = (AdAdapter) iterator.next();
                // Feed adapters receive their events through the feed listener, so that is the one
                // cleared for them.
                if (adapter instanceof FeedLineItemAd) {
                    ((FeedLineItemAd) adapter).setFeedAdListener(null);
                } else {
                    adapter.setAdListener(null);
                }
                adapter.innerDestroy();
            }
            java.util.Map adapterList = waterfall.adapters;
            if (adapterList != null) {
                adapterList.clear();
            }
        }
    }

    /**
     * 加载广告
     */
    public void loadAd() {
        // The checks run in order: id, SDK init, running mediator, pending fetch, network. Only
        // the SDK-init and network failures schedule a retry, and only in CL mode.
        if (TextUtils.isEmpty(adUnitId)) {
            notifyAdFailed(AdError.INVALID_REQUEST(), "AdUnit ID Is Null Or Empty.");
            return;
        }

        if (!TorneRelAds.a.isInited()) {
            notifyAdFailed(AdError.INVALID_REQUEST(), "Sdk Is Not Initialized.");
            if (isClMode()) scheduleRetry();
            return;
        }

        // 防止Mediator处于在加载中状态时重新加载Ad
        // 如果处于加载中，则更新监听器，让Mediator中所有的Adapter都更新监听器
        if (null != mediator) {
            // While the mediator runs, a new loadAd only rebinds listeners so any newly set
            // listener gets the current run's results.
            if (((WaterfallMediator) mediator).running) {
                LogUtil.d(logTag, "Is Loading");
                attachListeners();
                return;
            }
        }

        // 之前请求未返回时
        if (fetchingConfig) {
            LogUtil.d(logTag, "Is Fetching AdUnit Config");
            return;
        }

        // 无网络时直接通知开发者加载失败
        if (!SystemPropertyUtil.isNetworkAvailable(context.getApplicationContext())) {
            notifyAdFailed(AdError.NETWORK_ERROR(), "Network is Not Connected");
            if (isClMode()) scheduleRetry();
            return;
        }

        // The flag goes up before the request is made, so a loadAd during the request hits the
        // early return above.
        fetchingConfig = true;
        LogUtil.d(logTag, "LoadAd");
        LogUtil.d(logTag, "Request AdUnit Config");
        AdConfigRequest.getInstance()
                .requestAdUnit(
                        context.getApplicationContext(),
                        adUnitId, new AdUnitRequestCallback(this)
                );
    }

    /**
     * Ready only once the mediator has a current adapter; a loader with no mediator yet is not
     * ready.
     */
    public boolean isReady() {
        return null != mediator && ((WaterfallMediator) mediator).getCurrentAdapter() != null;
    }

    @Nullable
    public T getAd() {
        if (null != mediator) return mediator.getCurrentAdapter();
        return null;
    }

    public ILineItem getLineItem() {
        T ad = getAd();
        return ad != null ? ad.getLineItem() : null;
    }

    /*
     *  ********************** Init start ****************************
     * */
    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
        // Each call appends again, so two calls with "a" then "b" give "Base_a_b".
        logTag = logTag.concat("_").concat(adUnitId);
        LogUtil.d(logTag, "InitAd");
    }

    /**
     * Rebind this controller as the mediator's listener.
     * The listener may be updated during loading.
     * -CN-
     * 更新并重新绑定所有的监听器
     * 这个方法应该在一个加载期间内，监听器有所更新时进行调用
     */
    public final void attachListeners() {
        // Only one listener slot is bound: feedListener when a feed listener is set, otherwise
        // appListener.
        if (null != feedAdListener) {
            ((WaterfallMediator) mediator).feedListener = this;
        } else {
            ((WaterfallMediator) mediator).appListener = this;
        }
    }

    /**
     * 判断是否实现了激励视频
     * 只有实现了激励视频，所有关于激励视频的监听方法才会被调用
     */
    public final boolean hasRewardedListener() {
        return null != adListener && adListener instanceof RewardedVideoAdListener;
    }

    /**
     * Setting an ad listener drops any feed listener, so attachListeners binds appListener from
     * then on.
     */
    public void setAdListener(AdListener listener) {
        if (null != feedAdListener) {
            LogUtil.e(logTag,
                    "You Have setFeedAdListener Already, "
                            + "AdListener Will Override FeedAdListener.", null);
            feedAdListener = null;
        }
        this.adListener = listener;
    }

    /**
     * Counts of zero or less are ignored; a positive count creates clConfig, which switches this
     * loader into CL mode.
     */
    public void setCacheCount(int count) {
        if (count > 0) {
            if (clConfig == null) {
                clConfig = new CLConfig();
            }
            clConfig.setCacheCount(count);
        }
    }

    /* ************************** Listener **********************************/
    @Override
    public void onRewardFailed(String adUnitId) {
        // Reward callbacks are forwarded only when adListener is a RewardedVideoAdListener.
        if (hasRewardedListener())
            runOnMainThread(new RewardFailedNotifier(this));
    }

    @Override
    public void onAdImpression(String adUnitId) {
        runOnMainThread(new AdShownNotifier(this, null));
    }

    @Override
    public void onAdClosed(String adUnitId) {
        runOnMainThread(new AdClosedNotifier(this, null));
        // Closing is tracked against adUnitConfig as well as reported to the app.
        TorneRelAdsTracker.getInstance().trackAdUnitClosed(this.adUnitConfig);
    }

    public final void notifyFeedClosed(String adUnitId, Feed feed) {
        runOnMainThread(new AdClosedNotifier(this, feed));
        TorneRelAdsTracker.getInstance().trackAdUnitClosed(this.adUnitConfig);
    }

    @Nullable
    public List<T> getAds() {
        if (null != mediator) return mediator.getAdapters();
        return null;
    }

    /**
     * 在主线程运行
     *
     * @param runnable 回调方法
     */
    public void runOnMainThread(Runnable runnable) {
        // On the main thread the callback runs inline and at once; from any other thread it is
        // posted through mainHandler and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
            return;
        }

        mainHandler.post(new RunnableWrapper(this, runnable));
    }

    /**
     * Logs the reason, then reports the failure on the main thread.
     */
    public final void notifyAdFailed(AdError error, String desc) {
        LogUtil.d(logTag, "onAdFailedToLoad: " + desc);
        runOnMainThread(new AdFailedRunnable(this, error, desc));
    }

    @Override
    public void onFeedClosed(String adUnitId, @Nullable Feed feed) {
        runOnMainThread(new AdClosedNotifier(this, feed));
        TorneRelAdsTracker.getInstance().trackAdUnitClosed(this.adUnitConfig);
    }

    @Override
    public void onFeedShown(String adUnitId, @Nullable Feed feed) {
        runOnMainThread(new AdShownNotifier(this, feed));
    }

    @Override
    public void onAdFailed(String adUnitId, AdError error) {
        runOnMainThread(new AdErrorNotifier(this, error));
    }

    // rewarded
    @Override
    public void onVideoCompleted(String adUnitId) {
        if (hasRewardedListener())
            runOnMainThread(new VideoCompletedNotifier(this));
    }

    @Override
    public void onRewarded(String adUnitId, RewardedVideoAd.RewardItem item) {
        if (hasRewardedListener())
            runOnMainThread(new RewardNotifier(this, item));
    }

    @Override
    public void onVideoStarted(String adUnitId) {
        if (hasRewardedListener())
            runOnMainThread(new VideoStartedNotifier(this));
    }

    @Override
    public void onAdLoaded(String adUnitId) {
        // Plain ad loads go through notifyFeedLoaded with a null feed so subclasses can override
        // one method for both cases.
        notifyFeedLoaded(adUnitId, null);
    }

    public void notifyFeedLoaded(String adUnitId, Feed feed) {
        // The ad unit id and the feed are not passed on; AdLoadedNotifier receives only this
        // loader.
        runOnMainThread(new AdLoadedNotifier(this));
    }

    @Override
    public void onAdClicked(String adUnitId) {
        runOnMainThread(new AdClickedNotifier(this, null));
    }

    @Override
    public void onFeedClicked(String adUnitId, @Nullable Feed feed) {
        runOnMainThread(new AdClickedNotifier(this, feed));
    }
}
