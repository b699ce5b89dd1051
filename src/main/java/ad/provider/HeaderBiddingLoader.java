/*
 * Keeps an ad unit stocked with up to cacheCount ready ads by combining header bidding with a
 * waterfall. Each loadNextLineItems pass counts ready adapters, including those of removed line
 * items, and works out how many more are needed. It then starts a bid for every header-bidding
 * line item, starts ordinary loads up to a parallel limit, and finally queues handler message 4096
 * for 5 seconds later. Load and bid callbacks feed back into that pass: successes reset a line
 * item's backoff and, for loads while running, trigger another pass. Failures lengthen the error
 * or no-fill wait that is copied into adapters created afterwards, and unit-level request and
 * loaded events are reported to TorneRelAdsTracker from changes in the ready count between passes.
 */
package ad.provider;

import android.os.Looper;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.CLConfig;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.config.AdUnitConfig;
import ad.config.LineItem;
import ad.config.LoadConfig;
import ad.model.AdAdapter;
import ad.model.AdLoadState;
import sdk.common.utils.helper.AdPositionCalculator;
import app.log.LogHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class HeaderBiddingLoader<T extends AdAdapter> extends WaterfallMediator<T> {

    /**
     * Ready total and needed count seen by the previous loadNextLineItems pass; comparing the
     * current pass against them decides which unit-level request and loaded events to report.
     */
    public int lastReadyCount = 0;
    public int lastNeedCount = 0;
    /**
     * Target number of ready ads; the constructor falls back to 1 when the config gives zero or
     * less.
     */
    public int cacheCount;
    /**
     * Upper bound on loads in flight at once: half the needed count rounded up, never below 1.
     */
    public int parallelCount;          // 并行广告数量
    /**
     * Ready totals above cacheCount that already produced an extra request event, stored as
     * strings so each total is reported only once.
     */
    public Set<String> reportedCounts; // 已上报的广告数量
    /**
     * Seeded with the configured minimum for each line item, grown by updateBackoff and reset by
     * resetTimes. Copied into an adapter's status.errorInterval before it bids or loads.
     */
    public Map<String, Integer> errorWaitTimes;  // LineItemId -> 错误等待时间
    /**
     * Same lifecycle as errorWaitTimes but driven by no-fill failures, and copied into
     * status.noFillInterval.
     */
    public Map<String, Integer> freezeWaitTimes; // LineItemId -> 冷冻等待时间
    public CLConfig clConfig;

    public HeaderBiddingLoader(AdUnitConfig adUnitConfig,
                               CLConfig clConfig,
                               AdapterFactory factory) {
        super(adUnitConfig, factory);
        reportedCounts = new HashSet<>();
        errorWaitTimes = new HashMap<>();
        freezeWaitTimes = new HashMap<>();
        this.clConfig = clConfig;
        this.cacheCount = clConfig.getCacheCount() > 0 ? clConfig.getCacheCount() : 1;
        // Derives the first parallel limit from the full cache target, e.g. a cacheCount of 5
        // gives 3.
        updateParallelCount(cacheCount);
        LogUtil.d(tag, "CLConfig: " + clConfig.toString());
    }

    public final void updateParallelCount(int count) {
        // Half, rounded up: 4 gives 2, 3 gives 2, 1 gives 1, while 0 gives 0 and is raised to 1
        // below so the limit is never zero.
        parallelCount = (count + 1) / 2;
        if (parallelCount == 0) {
            parallelCount = 1;
        }
        LogUtil.d(tag, LogHelper.builder("ParallelCount: ").append(parallelCount).toString());
    }

    @Override
    public void onAdLoaded(String lineItemId) {
        // Clears any timed-out mark for this line item, since it has now loaded.
        timedOutIds.remove(lineItemId);

        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            if (!notified) {
                LogHelper.logValue(LogHelper.builder("onAdLoaded, LineItem: "), lineItem.description, tag);
            }
            // The loaded event is reported on every load, even after the app was notified; only
            // the logging is gated on notified.
            TorneRelAdsTracker.getInstance().trackAdLoaded(
                    lineItem, getAdapterRequestId(lineItem));
        }

        if (!notified) {
            AdAdapter adAdapter = adapters.get(lineItemId);
            if (adAdapter != null) {
                long timeCost = adAdapter.getStatus().getShowDuration();
                LogHelper.logValue(new StringBuilder().append("Load Success SpentTime is ").append(timeCost)
                                .append("ms, time is ").append(timeCost / 1000f),
                        "s",
                        tag);
            }
        }

        if (running) {
            // Runs the next pass directly on the main thread; from any other thread it is queued
            // through MediatorHandler instead.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadNextLineItems();
            } else {
                MediatorHandler.scheduleLoad(handler);
            }
        }

        // A successful load ends the backoff: both waits fall back to their minimums.
        resetTimes(lineItemId);

        if (appListener != null) {
            appListener.onAdLoaded(lineItemId);
        }
        LogUtil.d(tag, "Notify App Loaded");
    }

    @Override
    public void loadNextLineItems() {
        // Without a network nothing is counted or started; the pass only queues message 4096 again
        // 5 seconds later.
        if (!AdPositionCalculator.isNetworkAvailable(TorneRelAds.a.getContext())) {
            LogUtil.d(tag, "Network Error");
            if (handler != null) {
                handler.removeMessages(4096);
                handler.sendEmptyMessageDelayed(4096, 5000L);
            }

            return;
        }

        // Seeds both wait maps for new line items, so the later get() calls that set adapter
        // intervals have a value to unbox.
        for (LineItem lineItem : lineItems) {
            String medId = lineItem.medId;
            if (!errorWaitTimes.containsKey(medId)) {
                errorWaitTimes.put(medId, clConfig.getMinErrorTime());
            }
            if (!freezeWaitTimes.containsKey(medId)) {
                freezeWaitTimes.put(medId, clConfig.getMinFreezeTime());
            }
        }

        // Ready adapters of removed line items still count toward the cache target.
        int removedReadyCount = 0;
        List<String> removedIds = getRemovedLineItemIds();
        if (removedIds != null) {
            for (String id : removedIds) {
                AdAdapter adAdapter = adapters.get(id);
                if (adAdapter != null && adAdapter.innerIsReady()) {
                    removedReadyCount++;
                }
            }
        }

        int readyCount = 0;
        for (LineItem lineItem : lineItems) {
            AdAdapter adAdapter = adapters.get(lineItem.medId);
            if (adAdapter != null && adAdapter.innerIsReady()) {
                readyCount++;
            }
        }

        LogUtil.d(tag, LogHelper.builder("All CacheCount: ").append(removedReadyCount + readyCount).toString());

        // Example: cacheCount 4 with 1 removed-ready and 1 ready adapter needs 2 more; having more
        // ready ads than the target is clamped to 0.
        int needCacheCount = cacheCount - removedReadyCount - readyCount;
        if (needCacheCount < 0) needCacheCount = 0;
        LogUtil.d(tag, "Need CacheCount: " + needCacheCount);

        // Recomputes the parallel limit from the remaining need, so 2 needed allows 1 load in
        // flight.
        updateParallelCount(needCacheCount);

        int loadCount = 0;
        // Free slots after the adapters already active; zero or negative ends the load loop below
        // before its first line item.
        int startCount = parallelCount - countActiveAdapters();
        LogHelper.logValue("CanStartCount: ", startCount, tag);

        // Reports one loaded event per newly ready ad. The first skips its request event and each
        // further one adds a request, e.g. going from 1 to 3 ready reports loaded, then request
        // plus loaded.
        if (removedReadyCount + readyCount > lastReadyCount) {
            int fillCount = (removedReadyCount + readyCount) - lastReadyCount;
            for (int i = 0; i < fillCount; i++) {
                if (i == 0) {// 第一次不上报请求次数
                    TorneRelAdsTracker.getInstance().trackAdUnitLoaded(currentAdUnit);
                } else {
                    TorneRelAdsTracker.getInstance().trackAdUnitRequest(currentAdUnit);
                    TorneRelAdsTracker.getInstance().trackAdUnitLoaded(currentAdUnit);
                }
            }
            // A total above the target reports one extra request, only the first time that exact
            // total is seen.
            if (removedReadyCount + readyCount > cacheCount
                    && !reportedCounts.contains(String.valueOf(removedReadyCount + readyCount))) {
                reportedCounts.add(String.valueOf(removedReadyCount + readyCount));
                TorneRelAdsTracker.getInstance().trackAdUnitRequest(currentAdUnit);
            }
        }

        // A request is also reported when the remaining need changed to a non-zero value, or when
        // the ready total fell since the last pass.
        if ((needCacheCount > 0 && lastNeedCount != (needCacheCount))
                || removedReadyCount + readyCount < lastReadyCount) {
            TorneRelAdsTracker.getInstance().trackAdUnitRequest(currentAdUnit);
        }
        lastReadyCount = removedReadyCount + readyCount;
        lastNeedCount = needCacheCount;

        // Every header-bidding line item goes through removeStaleAdapter and createAdapter and is
        // asked to bid on every pass, whatever startCount and the cache target are.
        for (LineItem lineItem : lineItems) {
            if (lineItem.headerBidding) { // HeaderBidding
                removeStaleAdapter(lineItem);
                T adAdapter = createAdapter(lineItem);
                if (adAdapter != null) {
                    String medId = lineItem.medId;
                    // Backoff intervals are set on the status before the bid starts, so the bid
                    // runs with the current waits.
                    adAdapter.getStatus().errorInterval = errorWaitTimes.get(medId);
                    adAdapter.getStatus().noFillInterval = freezeWaitTimes.get(medId);
                    if (adAdapter.innerHeaderBidding()) {
                        LogUtil.d(tag, LogHelper.builder("isHeaderBidding, innerHeaderBidding: ")
                                .append(lineItem.description).toString());
                        // The request event for a bidding line item is reported here, which is why
                        // the load loop skips it later.
                        TorneRelAdsTracker.getInstance().trackAdRequest(
                                lineItem, requestIdOf(adAdapter));
                    } else {
                        LogHelper.logValue(LogHelper.builder("isHeaderBidding, can't HeaderBidding: "),
                                lineItem.description, tag);
                    }
                } else {
                    LogHelper.logValue(LogHelper.builder("isHeaderBidding, Create Adapter Failed, "),
                            lineItem.description, tag);
                }
            }
        }

        for (LineItem lineItem : lineItems) {
            // Stops once ready adapters reach the target or the free slots are used up.
            // removedReadyCount is reused to count the ready adapters found in this loop as well.
            if (removedReadyCount >= cacheCount || loadCount >= startCount) {
                break;
            }
            removeStaleAdapter(lineItem);
            T adAdapter = createAdapter(lineItem);
            if (adAdapter != null) {
                String medId = lineItem.medId;
                adAdapter.getStatus().errorInterval = errorWaitTimes.get(medId);
                adAdapter.getStatus().noFillInterval = freezeWaitTimes.get(medId);
                // An already ready adapter counts toward the target instead of being loaded again.
                if (adAdapter.innerIsReady()) {
                    removedReadyCount++;
                    LogHelper.logValue(LogHelper.builder("IsReady, "), lineItem.description, tag);
                } else if (adAdapter.innerLoadAd()) {
                    loadCount++;
                    // Queues message 4096 to fire after this line item's requestTimeOut.
                    handler.sendEmptyMessageDelayed(4096, lineItem.requestTimeOut);
                    LogHelper.logValue(LogHelper.builder("Start Load LineItem: "), lineItem.description, tag);
                    if (lineItem.headerBidding) {
                        LogUtil.d(tag, "is HeaderBidding, Don't Need trackAdRequest");
                        continue;
                    }
                    TorneRelAdsTracker.getInstance().trackAdRequest(
                            lineItem, requestIdOf(adAdapter));
                } else {
                    LogHelper.logValue(LogHelper.builder("Cannot Load, "), lineItem.description, tag);
                }
            } else {
                LogHelper.logValue(LogHelper.builder("Create Adapter Failed, "), lineItem.description, tag);
            }
        }

        // A pending unit config is applied once, after the pass, then dropped so later passes
        // don't apply it again.
        if (adUnitConfig != null) {
            updateAdUnit(adUnitConfig);
            adUnitConfig = null;
        }
        // removeMessages drops every queued 4096 message, including the timeout ones just sent,
        // leaving one pending 5 seconds out.
        if (handler != null) {
            handler.removeMessages(4096);
            handler.sendEmptyMessageDelayed(4096, 5000L);
        }
    }

    /**
     * Called after a successful load or bid, restoring both waits to the configured minimums.
     */
    public final void resetTimes(String lineItemId) {
        errorWaitTimes.put(lineItemId, clConfig.getMinErrorTime());
        freezeWaitTimes.put(lineItemId, clConfig.getMinFreezeTime());
    }

    @Override
    public void onAdFailed(final String lineItemId, final AdError error) {
        // Off the main thread the call reposts itself through handler and returns, so failure
        // handling and the app callback run from the handler's queue.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    onAdFailed(lineItemId, error);
                }
            });
            return;
        }
        // Passes false here; onBidFailed makes the same call with true.
        handleLoadFailure(lineItemId, error, false);
        // Backoff is grown before the app hears of the failure.
        updateBackoff(lineItemId, error);

        if (appListener != null) {
            appListener.onAdFailed(lineItemId, error);
        }
        LogUtil.d(tag, "Notify App Failed");
    }

    @Override
    public void onBidSuccess(String lineItemId, HeaderBiddingResponse response) {
        float price = (float) response.getECPM();
        LineItem lineItem = findLineItem(lineItemId);
        // The bid price becomes the line item's eCPM, and the description is rebuilt before the
        // line items are sorted and logged below.
        lineItem.ecpmValue = price;
        lineItem.ecpm = String.valueOf(lineItem.ecpmValue);
        lineItem.buildDescription();
        LogUtil.d(tag, "onHeaderBiddingSuccess, eCPM: " + price);

        AdAdapter adAdapter = adapters.get(lineItemId);
        if (adAdapter != null) {
            AdLoadState status = adAdapter.getStatus();
            long timeCost = status.lastShowTime - status.readyStartTime;
            LogHelper.logValue(new StringBuilder().append("HeaderBidding Success SpentTime is ").append(timeCost)
                            .append("ms, time is ").append(timeCost / 1000f),
                    "s",
                    tag);
        }

        if (currentAdUnit.loadConfig.loadMode != LoadConfig.LoadMode.SHUFFLE) {
            LogUtil.d(tag, "Not Shuffle Mode, Sort LineItemList");
            // Sorts by LineItem's natural ordering now that this bid's price is set.
            Collections.sort(lineItems);
            String loadMode = currentAdUnit.loadConfig.loadMode.getModeName();
            LogUtil.d(tag, "===== " + loadMode + ", BidSuccess Sorted LineItem List Is: =====");
            for (LineItem li : lineItems) {
                LogUtil.d(tag, li.description);
            }
            LogUtil.d(tag, "===== " + loadMode + ", BidSuccess Sorted LineItem List End. =====");

            // The waterfall waits for all pending bids. When the last one succeeds while running,
            // the paused handler is resumed, or a pass is scheduled if the handler was not paused.
            headerBiddingIds.remove(lineItemId);
            if (headerBiddingIds.isEmpty() && running) {
                LogUtil.d(tag, "All HeaderBidding Finish, Do Normal Waterfall");
                if (MediatorHandler.isPaused(handler)) {
                    MediatorHandler.resumeHandler(handler);
                } else {
                    MediatorHandler.scheduleLoad(handler);
                }
            }
        } else {
            // In shuffle mode the order is left alone and this bid's id stays in headerBiddingIds.
            LogUtil.d(tag, "Shuffle Mode, Don't Sort LineItemList");
        }

        resetTimes(lineItemId);
    }

    @Override
    public void onBidFailed(String lineItemId, AdError error) {
        LogUtil.e(tag, LogHelper.builder("onHeaderBiddingFailed: ").append(error.toString()).toString(), null);
        AdAdapter adAdapter = adapters.get(lineItemId);
        if (adAdapter != null) {
            AdLoadState status = adAdapter.getStatus();
            long timeCost = status.lastTime - status.readyStartTime;
            LogUtil.e(tag, "HeaderBidding Failed SpentTime is " + timeCost
                            + "ms, time is "
                            + timeCost / 1000f + "s",
                    null);
        }

        // A failed bid leaves the pending set without resuming the waterfall here; LoadTimeoutTask
        // resumes it only while no bid has finished.
        headerBiddingIds.remove(lineItemId);
        handleLoadFailure(lineItemId, error, true);

        updateBackoff(lineItemId, error);
    }

    public final void updateBackoff(String lineItemId, AdError error) {
        // No-fill grows the freeze wait and resets the error wait; any other error does the
        // reverse. Both maps must already hold lineItemId, since get() is unboxed to int. Example:
        // minimum 1000, factor 2, maximum 5000 gives 2000, 4000, then 5000 over repeated no-fills.
        if (AdLoadState.isNoFillError(error)) {
            int freezeTime = freezeWaitTimes.get(lineItemId);
            freezeTime *= clConfig.getDelayFactor();
            if (freezeTime > clConfig.getMaxFreezeTime()) {
                freezeTime = clConfig.getMaxFreezeTime();
            }
            freezeWaitTimes.put(lineItemId, freezeTime);
            errorWaitTimes.put(lineItemId, clConfig.getMinErrorTime());
        } else {
            int errorTime = errorWaitTimes.get(lineItemId);
            errorTime *= clConfig.getDelayFactor();
            if (errorTime > clConfig.getMaxErrorTime()) {
                errorTime = clConfig.getMaxErrorTime();
            }
            errorWaitTimes.put(lineItemId, errorTime);
            freezeWaitTimes.put(lineItemId, clConfig.getMinFreezeTime());
        }
    }
}
