/*
 * Runs an ad waterfall for one ad unit. It walks the unit's line items in list order, creates an
 * adapter for each, keeps at most `concurrency` loads or header bids running at once, and reports
 * one final loaded or failed result to the app listener, or to the feed listener when there is no
 * app listener. Each step is loadNextLineItems, which runs on the main thread, either directly or
 * from MediatorHandler: one message type runs a step and another is a per-line-item timeout.
 * Adapter callbacks record ids in the started, failed, timed-out and header-bidding lists, and the
 * next step reads those lists. The handler starts paused and is paused again by notifyAppLoaded or
 * notifyAppFailed, after which the notified flag blocks further results while show, click, close
 * and reward events are still forwarded.
 */
package ad.provider;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import app.log.LogHelper;
import sdk.common.utils.helper.AdPositionCalculator;
import ad.config.AdUnitConfig;
import ad.config.LineItem;
import ad.config.LoadConfig;
import ad.model.AdAdapter;
import ad.model.AdLoadState;
import ad.model.BannerAdapter;
import ad.model.FeedLineItemAd;
import app.ads.callback.AdStateListener;
import app.ads.callback.FeedListener;
import app.ads.callback.HeaderBidListener;
import app.ads.callback.RewardListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class WaterfallMediator<T extends AdAdapter> extends LineItemSource<T> implements FeedListener, HeaderBidListener, RewardListener {

    /**
     * Ad unit config in effect, replaced by applyAdUnit; its load mode, enabled flag, id and name
     * are read by each step and used to tag errors.
     */
    @Nullable
    public AdUnitConfig currentAdUnit;

    /**
     * For a ready non-marketplace line item: TIME reports it at once, ECPM first waits for any
     * still-loading line item with a higher eCPM, and any other value reports nothing from that
     * check, so loading continues.
     */
    public LoadConfig.Priority priorityType;
    // header bids started in this run; LoadTimeoutTask compares it with the bids still open
    public int headerBiddingCount;
    public int spareCount;
    /**
     * Checked before a load result or failure schedules another step; notifyAppLoaded and
     * notifyAppFailed clear it.
     */
    public boolean running;
    /**
     * Set by the first notifyAppLoaded or notifyAppFailed; later notify calls return early, and
     * onAdLoaded and handleLoadFailure then skip their result logging.
     */
    public boolean notified;
    /**
     * Set once any innerLoadAd call or header bid starts in loadNextLineItems; nothing here clears
     * it.
     */
    public boolean loading;

    /**
     * Null until the first updateAdUnit call; after that it holds every line item id seen so far,
     * without duplicates, so ids missing from lineItems are the removed ones.
     */
    @Nullable
    public List<String> addedLineItemIds;

    /**
     * Log tag: the ad type name and the ad unit id joined by an underscore.
     */
    public String tag;
    /**
     * Upper bound on adapters that are loading at once; a step starts new line items only up to
     * this count.
     */
    public int concurrency;

    public AdapterFactory adapterFactory;

    /**
     * Ids a step has started or found ready; a step never starts the same id twice.
     */
    public List<String> startedIds;

    /**
     * Can hold an id more than once, because only membership is checked.
     */
    public List<String> failedIds;

    /**
     * Filled by timeout messages for adapters that are not ready yet; onAdLoaded removes the id
     * again, so a late load stops counting toward isAllFailed.
     */
    public List<String> timedOutIds;

    /**
     * Makes the request tracker fire once per line item for this mediator's lifetime, even when
     * the adapter for that id is recreated.
     */
    public List<String> requestedIds;

    @Nullable
    public AdUnitConfig adUnitConfig;

    /**
     * Currently available line items in waterfall order; applyAdUnit replaces the list, and a
     * successful header bid outside shuffle mode re-sorts it.
     */
    @Nullable
    public List<LineItem> lineItems;

    /**
     * Header bids still open; a header-bidding success or failure resumes the normal waterfall
     * only once this list is empty.
     */
    @Nullable
    public List<String> headerBiddingIds;

    /**
     * Every line item that was ever available, including removed ones, so findLineItem can still
     * resolve their ids; entries are only added.
     */
    @Nullable
    public List<LineItem> allLineItems;

    @Nullable
    public MediatorHandler handler;

    /**
     * Adapters keyed by line item medId, also kept for removed line items so their ready ads can
     * still be reported and returned.
     */
    public Map<String, T> adapters;
    /**
     * Banner refresh intervals saved by detachAdapter and given again by createAdapter to the
     * replacement adapter for the same id.
     */
    public Map<String, Integer> refreshIntervals = new HashMap();
    /**
     * Removed from the handler queue whenever the app is notified of a result.
     */
    public Runnable timeoutRunnable = new LoadTimeoutTask(this);

    /**
     * Receives results and events only when appListener is null.
     */
    @Nullable
    public FeedListener feedListener;

    /**
     * Preferred receiver of results and events; reward callbacks are cast to RewardListener before
     * delivery.
     */
    @Nullable
    public AdStateListener appListener;

    public WaterfallMediator(AdUnitConfig adUnit, AdapterFactory adapterFactory) {
        this.tag = adUnit.getAdTypeName() + "_" + adUnit.adUnitId;
        // Must run first, because the copy into allLineItems and the map sizing below both read
        // the lineItems it sets.
        applyAdUnit(adUnit);
        this.allLineItems = new ArrayList();
        this.allLineItems.addAll(this.lineItems);
        this.adapterFactory = adapterFactory;
        // Synchronized because adapter callbacks can arrive off the main thread, as the looper
        // checks in onAdLoaded and onAdFailed show.
        this.adapters = Collections.synchronizedMap(new HashMap(this.lineItems.size()));
        // Bound to the main looper, so steps and timeouts run there; the handler starts paused.
        this.handler = new MediatorHandler(this, Looper.getMainLooper());
        this.startedIds = new ArrayList();
        this.failedIds = new ArrayList();
        this.timedOutIds = new ArrayList();
        this.requestedIds = new ArrayList();
        this.headerBiddingIds = new ArrayList();
        LogUtil.d(this.tag, "Init Mediator");
    }

    /**
     * Applies a new config while a run may be in progress. Example: old items {A,B}, new items
     * {B,C}: addedLineItemIds becomes [A,B,C], C joins allLineItems, B's adapter receives the new
     * B config, and getRemovedLineItemIds then returns [A].
     */
    public void updateAdUnit(AdUnitConfig adUnit) {
        // Taken before applyAdUnit replaces lineItems, so the ids of the original set are recorded
        // as already added.
        if (this.addedLineItemIds == null) {
            this.addedLineItemIds = new ArrayList();
            for (LineItem lineItem : this.lineItems) {
                this.addedLineItemIds.add(lineItem.medId);
            }
        }
        applyAdUnit(adUnit);
        for (LineItem lineItem2 : this.lineItems) {
            T adapter = this.adapters.get(lineItem2.medId);
            // Only line items that already have an adapter are updated; new ones get an adapter
            // when a step starts them.
            if (adapter != null) {
                adapter.updateLineItem(lineItem2);
            }
            if (!this.addedLineItemIds.contains(lineItem2.medId)) {
                this.addedLineItemIds.add(lineItem2.medId);
                this.allLineItems.add(lineItem2);
            }
        }
    }

    public final void applyAdUnit(AdUnitConfig adUnit) {
        this.currentAdUnit = adUnit;
        // Serial loading, or a parallel count of 0, means one line item at a time
        this.concurrency = (this.currentAdUnit.loadConfig.loadMode == LoadConfig.LoadMode.SERIAL || this.currentAdUnit.loadConfig.parallelCount == 0) ? 1 : this.currentAdUnit.loadConfig.parallelCount;
        this.priorityType = this.currentAdUnit.loadConfig.priority;
        // The list is replaced rather than merged; ids not in the new list become removed ones but
        // keep their adapters.
        this.lineItems = this.currentAdUnit.getAvailableLineItems();
    }

    /**
     * One waterfall step. Ready adapters are reported first: removed line items before current
     * ones, each in list order. Otherwise the step fails the unit when every line item has failed,
     * or when the device is offline and nothing is loading. Otherwise it starts unstarted line
     * items until the free load slots are filled. It runs from handler messages, directly from
     * main-thread load results, and from timeouts.
     */
    public void loadNextLineItems() {
        List<String> removedLineItemIds = getRemovedLineItemIds();
        String readyId = null;
        int readyIdsSize = 0;
        // A ready adapter left over from a removed line item is reported at once, with no priority
        // or eCPM check.
        if (removedLineItemIds != null) {
            for (String removedId : removedLineItemIds) {
                AdAdapter adapter = this.adapters.get(removedId);
                if (adapter != null && adapter.innerIsReady()) {
                    if (readyId == null) {
                        readyId = removedId;
                    }
                    readyIdsSize++;
                    String str = this.tag;
                    LogHelper.appendAndLog(LogHelper.newBuilder("Find Removed Ready LineItem: "), findLineItem(removedId).description, str);
                }
            }
        }
        if (readyIdsSize > 0) {
            LogUtil.d(this.tag, "Removed Ready Count is " + readyIdsSize);
            notifyAppLoaded(readyId);
            return;
        }
        // Ready adapters are added to startedIds so that the start loop below never reloads them.
        for (LineItem lineItem : this.lineItems) {
            T adapter2 = getAdapter(lineItem);
            if (adapter2 != null && adapter2.innerIsReady()) {
                if (!this.startedIds.contains(lineItem.medId)) {
                    this.startedIds.add(lineItem.medId);
                }
                if (readyId == null) {
                    readyId = lineItem.medId;
                }
                readyIdsSize++;
                String str2 = this.tag;
                LogHelper.appendAndLog(LogHelper.newBuilder("Find Ready LineItem: "), lineItem.description, str2);
            }
        }
        // The first ready line item in list order is the candidate. When the checks below hold it
        // back, the step continues and starts more line items rather than reporting.
        if (readyIdsSize > 0) {
            LineItem readyLineItem = findAvailableLineItem(readyId);
            boolean isMarketplace = readyLineItem != null && readyLineItem.network == Network.MARKETPLACE;
            // Marketplace line items skip the priority setting and always wait for a higher-eCPM
            // line item that is still loading. Example: ready at 1.2, another loading at 2.0:
            // nothing is reported yet.
            if (isMarketplace) {
                if (!hasHigherEcpmReady(readyId)) {
                    notifyAppLoaded(readyId);
                    return;
                }
            } else if (this.priorityType == LoadConfig.Priority.TIME) {
                notifyAppLoaded(readyId);
                return;
            } else if (this.priorityType == LoadConfig.Priority.ECPM && !hasHigherEcpmReady(readyId)) {
                notifyAppLoaded(readyId);
                return;
            }
        }
        // An empty lineItems list passes isAllFailed, so an ad unit with no available line items
        // fails here.
        if (isAllFailed()) {
            LogUtil.d(this.tag, "All Failed");
            notifyAppFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }
        // When offline but some adapter is still loading, the step goes on and lets the start loop
        // below try further line items.
        if (!AdPositionCalculator.isNetworkConnected(TorneRelAds.a.getContext())) {
            LogUtil.d(this.tag, "Network Is Not Connected");
            if (countActiveAdapters() == 0) {
                LogUtil.d(this.tag, "Load Failed");
                notifyAppFailed(AdError.NETWORK_ERROR());
                return;
            }
        }
        int startedCount = 0;
        // Example: concurrency 3 with 1 adapter loading gives 2 free slots. When active adapters
        // already fill the concurrency, this is 0 or less and the loop below exits at once.
        int idleCount = this.concurrency - countActiveAdapters();
        for (LineItem lineItem2 : this.lineItems) {
            // Only successful starts count against the free slots, so a line item that cannot load
            // is marked failed and the loop moves on to the next one.
            if (startedCount >= idleCount) {
                break;
            }
            if (!this.startedIds.contains(lineItem2.medId)) {
                this.startedIds.add(lineItem2.medId);
                // Can drop an old unready adapter so that createAdapter builds a fresh one for
                // this start.
                removeStaleAdapter(lineItem2);
                T adapter3 = createAdapter(lineItem2);
                boolean canLoad = false;
                if (adapter3 != null) {
                    // In shuffle mode a header-bidding line item bids instead of loading, and its
                    // timeout covers both the bid and the load.
                    if (this.currentAdUnit.loadConfig.loadMode == LoadConfig.LoadMode.SHUFFLE && lineItem2.headerBidding) {
                        if (startHeaderBidding(lineItem2)) {
                            this.loading = true;
                            canLoad = true;
                            scheduleTimeout(lineItem2, true);
                        }
                    } else if (adapter3.innerLoadAd()) {
                        this.loading = true;
                        canLoad = true;
                        scheduleTimeout(lineItem2, false);
                        String str3 = this.tag;
                        LogHelper.appendAndLog(LogHelper.newBuilder("Start Load LineItem: "), lineItem2.description, str3);
                        // Tracks the request only on the first start of this id, using the
                        // adapter's request id.
                        if (!this.requestedIds.contains(lineItem2.medId)) {
                            this.requestedIds.add(lineItem2.medId);
                            TorneRelAdsTracker.getInstance().trackAdRequest(lineItem2, requestIdOf(adapter3));
                        }
                    } else {
                        // The line item will not be retried: it is already in startedIds and now
                        // counts toward isAllFailed.
                        this.failedIds.add(lineItem2.medId);
                        String str4 = this.tag;
                        LogHelper.appendAndLog(LogHelper.newBuilder("Cannot Load LineItem: "), lineItem2.description, str4);
                    }
                } else {
                    // Reported through onAdFailed. On the main thread, which this step runs on,
                    // that records the failure and schedules another step right away.
                    AdError noAdapterError = AdError.INVALID_REQUEST().innerMessage("Failed To Create Adapter, AdUnit Type :" + lineItem2.adUnit.getAdTypeName() + ", Class: " + lineItem2.networkClass + ", Do You Add Related SDK?");
                    onAdFailed(lineItem2.medId, noAdapterError);
                }
                if (canLoad) {
                    startedCount++;
                }
            }
        }
        // Rechecked because the starts above may have added failures. loading is set here only
        // when an innerLoadAd call or a header bid starts, so when every line item has been
        // started and none ever loaded or bid, the ad unit fails.
        if (isAllFailed()) {
            LogUtil.d(this.tag, "All Failed");
            notifyAppFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
        } else if (this.startedIds.size() == this.lineItems.size() && !this.loading) {
            notifyAppFailed(AdError.INTERNAL_ERROR().innerMessage("No LineItem Started"));
        }
    }

    /**
     * Returns true when every current line item has failed or timed out; an empty list returns
     * true.
     */
    public boolean isAllFailed() {
        for (LineItem lineItem : this.lineItems) {
            if (!this.failedIds.contains(lineItem.medId) && !this.timedOutIds.contains(lineItem.medId)) {
                return false;
            }
        }
        return true;
    }

    /**
     * Starts a bid for the line item. It returns true only when the bid started, and then the id
     * joins headerBiddingIds and the request is tracked once. An adapter that already exists is
     * reused through createAdapter.
     */
    public final boolean startHeaderBidding(LineItem lineItem) {
        T adapter = createAdapter(lineItem);
        // Handled as a header-bidding failure, so the normal waterfall is resumed only after all
        // open bids have finished.
        if (adapter == null) {
            AdError noAdapterError = AdError.INVALID_REQUEST().innerMessage("Failed To Create Adapter, AdUnit Type :" + lineItem.adUnit.getAdTypeName() + ", Class: " + lineItem.networkClass);
            onBidFailed(lineItem.medId, noAdapterError);
            return false;
        } else if (adapter.innerHeaderBidding()) {
            String str = this.tag;
            LogHelper.appendAndLog(LogHelper.newBuilder("Start HeaderBidding LineItem: "), lineItem.description, str);
            if (!this.requestedIds.contains(lineItem.medId)) {
                this.requestedIds.add(lineItem.medId);
                TorneRelAdsTracker.getInstance().trackAdRequest(lineItem, requestIdOf(adapter));
            }
            this.headerBiddingIds.add(lineItem.medId);
            return true;
        } else {
            // Marked failed without entering headerBiddingIds, so it never holds back the normal
            // waterfall.
            this.failedIds.add(lineItem.medId);
            String str2 = this.tag;
            LogHelper.appendAndLog(LogHelper.newBuilder("Cannot HeaderBidding LineItem: "), lineItem.description, str2);
            return false;
        }
    }

    /**
     * Copies addedLineItemIds and removes each current id, leaving the ids that updateAdUnit
     * dropped. Returns null before the first update. Each id appears once in the copy, so one
     * remove per id is enough.
     */
    @Nullable
    public List<String> getRemovedLineItemIds() {
        List<String> list = this.addedLineItemIds;
        if (list == null) {
            return null;
        }
        List<String> removedLineItemIds = new ArrayList<>(list);
        for (LineItem lineItem : this.lineItems) {
            removedLineItemIds.remove(lineItem.medId);
        }
        return removedLineItemIds;
    }

    /**
     * Feed events go through the shared notify helpers, which log, track and pick appListener over
     * feedListener.
     */
    @Override
    public void onFeedShown(String lineItemId, @Nullable Feed feed) {
        notifyAdShown(lineItemId, feed);
    }

    @Override
    public void onFeedClosed(String lineItemId, @Nullable Feed feed) {
        notifyAdClosed(lineItemId, feed);
    }

    @Override
    public void onFeedClicked(String lineItemId, @Nullable Feed feed) {
        notifyAdClicked(lineItemId, feed);
    }

    @Override
    public void onAdLoaded(String lineItemId) {
        // Removed first, so a line item that timed out but then loaded stops counting as failed in
        // isAllFailed.
        this.timedOutIds.remove(lineItemId);
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            if (!this.notified) {
                String str = this.tag;
                LogHelper.appendAndLog(LogHelper.newBuilder("onAdLoaded, LineItem: "), lineItem.description, str);
            }
            TorneRelAdsTracker.getInstance().trackAdLoaded(lineItem, getAdapterRequestId(lineItem));
        }
        // Example: readyTime 1000 and loadedTime 2500 log 1500 ms, shown as 1.5 s.
        if (!this.notified) {
            AdAdapter adapter = this.adapters.get(lineItemId);
            if (adapter != null) {
                AdLoadState loadState = adapter.getStatus();
                long spentTime = loadState.loadedTime - loadState.readyTime;
                String str2 = this.tag;
                LogHelper.appendAndLog(new StringBuilder().append("Load Success SpentTime is ").append(spentTime).append("ms, time is ").append(spentTime / 1000.0f), "s", str2);
            }
        }
        // After the app has been notified, running is false and no further step runs.
        if (this.running) {
            // On the main thread the step runs directly, without the handler's paused check. From
            // another thread it goes through scheduleLoad, which does nothing while the handler is
            // paused.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                loadNextLineItems();
            } else {
                MediatorHandler.scheduleLoad(this.handler);
            }
        }
    }

    @Override
    public void onAdFailed(final String lineItemId, final AdError adError) {
        // Moves failure handling to the main thread. Posted Runnables bypass handleMessage, so the
        // paused check does not block them and the failure is still recorded.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            this.handler.post(new Runnable() {
                @Override
                public void run() {
                    handleLoadFailure(lineItemId, adError, false);
                }
            });
            return;
        }
        handleLoadFailure(lineItemId, adError, false);
    }

    /**
     * Shared by load and header-bidding failures. It tags and tracks the error when the line item
     * is still available, records the id as failed and, while running, decides whether another
     * step is needed.
     */
    public final void handleLoadFailure(String lineItemId, AdError adError, boolean isHeaderBidding) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        // Removed line items are not found here, so their errors are neither tagged nor tracked,
        // but the id is still added to failedIds.
        if (lineItem != null) {
            adError.innerNetwork(lineItem.network).innerAdUnitId(this.currentAdUnit.adUnitId).innerAdUnitName(this.currentAdUnit.name).innerLineItemParams(lineItem.description);
            if (!this.notified) {
                LogUtil.e(this.tag, "onAdFailedToLoad, LineItem: " + lineItem.description + ", Error is:\n" + adError.toString(), null);
            }
            TorneRelAdsTracker.getInstance().trackAdFailedToLoad(lineItem, getAdapterRequestId(lineItem), adError);
        }
        if (!this.notified) {
            AdAdapter adapter = this.adapters.get(lineItemId);
            if (adapter != null) {
                AdLoadState loadState = adapter.getStatus();
                long spentTime = loadState.failTime - loadState.readyTime;
                LogUtil.e(this.tag, "Load Failed SpentTime Is " + spentTime + "ms, time is " + (((float) spentTime) / 1000.0f), null);
            }
        }
        this.failedIds.add(lineItemId);
        if (this.running) {
            // A failed bid schedules no step of its own. Once no bids remain open and the handler
            // is paused, resumeHandler unpauses it and runs a step.
            if (isHeaderBidding) {
                LogUtil.d(this.tag, "isHeaderBidding LineItem Failed");
                if (this.headerBiddingIds.isEmpty()) {
                    LogUtil.d(this.tag, "mHeaderBiddingLineItemIdList Is Empty");
                    if (MediatorHandler.isPaused(this.handler)) {
                        LogUtil.d(this.tag, "All HeaderBidding Finish, Start Normal Waterfall");
                        MediatorHandler.resumeHandler(this.handler);
                        return;
                    }
                    return;
                }
                return;
            }
            // A load failure frees a slot, so another step is queued; this does nothing while the
            // handler is paused.
            MediatorHandler.scheduleLoad(this.handler);
        }
    }

    /**
     * Plain load-callback events use the same notify helpers as feed events, with no Feed object.
     */
    @Override
    public void onAdClicked(String lineItemId) {
        notifyAdClicked(lineItemId, null);
    }

    @Override
    public void onAdImpression(String lineItemId) {
        notifyAdShown(lineItemId, null);
    }

    @Override
    public void onAdClosed(String lineItemId) {
        notifyAdClosed(lineItemId, null);
    }

    @Override
    public void onBidSuccess(String lineItemId, HeaderBiddingResponse response) {
        float eCPM = (float) response.getECPM();
        LineItem lineItem = findLineItem(lineItemId);
        // The bid price replaces the configured eCPM, which the priority and marketplace checks in
        // hasHigherEcpmReady then compare against.
        lineItem.ecpmValue = eCPM;
        lineItem.ecpm = String.valueOf(lineItem.ecpmValue);
        lineItem.buildDescription();
        LogUtil.d(this.tag, "onHeaderBiddingSuccess, eCPM: " + eCPM);
        AdAdapter adapter = this.adapters.get(lineItemId);
        if (adapter != null) {
            AdLoadState loadState = adapter.getStatus();
            long spentTime = loadState.lastShowTime - loadState.readyStartTime;
            String str = this.tag;
            LogHelper.appendAndLog(new StringBuilder().append("HeaderBidding Success SpentTime is ").append(spentTime).append("ms, time is ").append(spentTime / 1000.0f), "s", str);
        }
        // Outside shuffle mode, lineItems is re-sorted by LineItem's natural ordering after the
        // eCPM update, and the step order follows the new list.
        if (this.currentAdUnit.loadConfig.loadMode != LoadConfig.LoadMode.SHUFFLE) {
            LogUtil.d(this.tag, "Not Shuffle Mode, Sort LineItemList");
            Collections.sort(this.lineItems);
            String modeName = this.currentAdUnit.loadConfig.loadMode.getModeName();
            LogUtil.d(this.tag, "===== " + modeName + ", BidSuccess Sorted LineItem List Is: =====");
            for (LineItem tempLineItem : this.lineItems) {
                LogUtil.d(this.tag, tempLineItem.description);
            }
            LogUtil.d(this.tag, "===== " + modeName + ", BidSuccess Sorted LineItem List End. =====");
            this.headerBiddingIds.remove(lineItemId);
            // When the last open bid finishes, a paused handler is resumed and an active one gets
            // another step queued.
            if (this.headerBiddingIds.isEmpty() && this.running) {
                LogUtil.d(this.tag, "All HeaderBidding Finish, Do Normal Waterfall");
                if (MediatorHandler.isPaused(this.handler)) {
                    MediatorHandler.resumeHandler(this.handler);
                    return;
                } else {
                    MediatorHandler.scheduleLoad(this.handler);
                    return;
                }
            }
            return;
        }
        // In shuffle mode only the eCPM is recorded here; the id stays in headerBiddingIds and no
        // step is scheduled.
        LogUtil.d(this.tag, "Shuffle Mode, Don't Sort LineItemList");
    }

    @Override
    public void onBidFailed(String lineItemId, AdError adError) {
        LogUtil.e(this.tag, "onHeaderBiddingFailed: " + adError.toString(), null);
        AdAdapter adapter = this.adapters.get(lineItemId);
        if (adapter != null) {
            AdLoadState loadState = adapter.getStatus();
            long spentTime = loadState.lastTime - loadState.readyStartTime;
            LogUtil.e(this.tag, "HeaderBidding Failed SpentTime is " + spentTime + "ms, time is " + (((float) spentTime) / 1000.0f) + "s", null);
        }
        // Removed before handleLoadFailure, which checks whether headerBiddingIds is empty.
        this.headerBiddingIds.remove(lineItemId);
        handleLoadFailure(lineItemId, adError, true);
    }

    /**
     * Reward and video callbacks are tracked for current line items only, then forwarded to
     * appListener as a RewardListener.
     */
    @Override
    public void onRewarded(String lineItemId, RewardedVideoAd.RewardItem item) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(this.tag, "onRewarded, LineItem: " + lineItem.description);
            TorneRelAdsTracker.getInstance().trackRewarded(lineItem, getAdapterRequestId(lineItem));
        }
        if (this.appListener != null) {
            ((RewardListener) this.appListener).onRewarded(lineItemId, item);
        }
    }

    @Override
    public void onVideoStarted(String lineItemId) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(this.tag, "onVideoStarted, LineItem: " + lineItem.description);
            TorneRelAdsTracker.getInstance().trackVideoStarted(lineItem, getAdapterRequestId(lineItem));
        }
        if (this.appListener != null) {
            ((RewardListener) this.appListener).onVideoStarted(lineItemId);
        }
    }

    @Override
    public void onVideoCompleted(String lineItemId) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(this.tag, "onVideoCompleted, LineItem: " + lineItem.description);
            TorneRelAdsTracker.getInstance().trackVideoCompleted(lineItem, getAdapterRequestId(lineItem));
        }
        if (this.appListener != null) {
            ((RewardListener) this.appListener).onVideoCompleted(lineItemId);
        }
    }

    @Override
    public void onRewardFailed(String lineItemId) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(this.tag, "onRewardFailed, LineItem: " + lineItem.description);
            TorneRelAdsTracker.getInstance().trackRewardFailed(lineItem, getAdapterRequestId(lineItem));
        }
        if (this.appListener != null) {
            ((RewardListener) this.appListener).onRewardFailed(lineItemId);
        }
    }

    /**
     * Returns the first ready adapter in the same order loadNextLineItems uses to pick readyId:
     * removed line items first, then current ones in list order. Returns null when none is ready.
     */
    @Override
    public T getCurrentAdapter() {
        List<String> removedLineItemIds = getRemovedLineItemIds();
        if (removedLineItemIds != null) {
            for (String removedId : removedLineItemIds) {
                AdAdapter adapter = this.adapters.get(removedId);
                if (adapter != null && adapter.innerIsReady()) {
                    return (T) adapter;
                }
            }
        }
        for (LineItem lineItem : this.lineItems) {
            AdAdapter adapter2 = this.adapters.get(lineItem.medId);
            if (adapter2 != null && adapter2.innerIsReady()) {
                return (T) adapter2;
            }
        }
        return null;
    }

    /**
     * All ready adapters, in the same order as getCurrentAdapter: removed line items first.
     */
    @Override
    public List<T> getAdapters() {
        List<T> adapters = new ArrayList<>();
        List<String> removedLineItemIds = getRemovedLineItemIds();
        if (removedLineItemIds != null) {
            for (String removedId : removedLineItemIds) {
                AdAdapter adapter = this.adapters.get(removedId);
                if (adapter != null && adapter.innerIsReady()) {
                    adapters.add((T) adapter);
                }
            }
        }
        for (LineItem lineItem : this.lineItems) {
            AdAdapter adapter2 = this.adapters.get(lineItem.medId);
            if (adapter2 != null && adapter2.innerIsReady()) {
                adapters.add((T) adapter2);
            }
        }
        return adapters;
    }

    public String getAdapterRequestId(LineItem lineItem) {
        return requestIdOf(this.adapters.get(lineItem.medId));
    }

    /**
     * Returns an empty request id when no adapter exists for the line item.
     */
    public String requestIdOf(@Nullable T adapter) {
        return adapter != null ? adapter.getLineItemRequestId() : "";
    }

    /** Looks up a line item among all line items ever known, including removed ones. */
    @Override
    public LineItem findLineItem(String lineItemId) {
        // Linear scan by medId that returns the first match, or null.
        for (LineItem lineItem : this.allLineItems) {
            if (lineItem.medId.equals(lineItemId)) {
                return lineItem;
            }
        }
        return null;
    }

    /** Looks up a line item among the currently available line items only. */
    public final LineItem findAvailableLineItem(String lineItemId) {
        for (LineItem lineItem : this.lineItems) {
            if (lineItem.medId.equals(lineItemId)) {
                return lineItem;
            }
        }
        return null;
    }

    /**
     * Ends the run with a failure. The lineItemId is empty because no single line item is at
     * fault.
     */
    public void notifyAppFailed(AdError adError) {
        // Pending steps and timeouts are cleared before the notified check, so a repeated call
        // still stops the waterfall.
        this.handler.removeCallbacks(this.timeoutRunnable);
        MediatorHandler.pauseHandler(this.handler);
        if (this.notified) {
            return;
        }
        this.notified = true;
        adError.innerAdUnitId(this.currentAdUnit.adUnitId).innerAdUnitName(this.currentAdUnit.name);
        // Only one listener receives the result: appListener when set, otherwise feedListener.
        if (this.appListener != null) {
            this.appListener.onAdFailed("", adError);
        } else if (this.feedListener != null) {
            this.feedListener.onAdFailed("", adError);
        }
        this.running = false;
        LogUtil.d(this.tag, "Notify App Failed");
        TorneRelAdsTracker.getInstance().trackAdUnitFailedToLoad(this.currentAdUnit, adError);
    }

    /**
     * Ends the run with success for readyId. As with failure, the handler is paused before the
     * notified check, and only the first result reaches a listener.
     */
    public void notifyAppLoaded(String readyId) {
        this.handler.removeCallbacks(this.timeoutRunnable);
        MediatorHandler.pauseHandler(this.handler);
        if (this.notified) {
            return;
        }
        this.notified = true;
        if (this.appListener != null) {
            this.appListener.onAdLoaded(readyId);
        } else if (this.feedListener != null) {
            this.feedListener.onAdLoaded(readyId);
        }
        this.running = false;
        LineItem lineItem = findAvailableLineItem(readyId);
        if (lineItem != null) {
            String str = this.tag;
            LogHelper.appendAndLog(LogHelper.newBuilder("Notify App Loaded, LineItem: "), lineItem.description, str);
        }
        TorneRelAdsTracker.getInstance().trackAdUnitLoaded(this.currentAdUnit);
    }

    /**
     * Event-side notify helpers look the line item up among current items only, so a removed line
     * item's event is forwarded to the app but not logged or tracked.
     */
    public final void notifyAdShown(String lineItemId, Feed feedAd) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(this.tag, "onAdShown, LineItem: " + lineItem.description);
            TorneRelAdsTracker.getInstance().trackAdShown(lineItem, getAdapterRequestId(lineItem));
        }
        if (this.appListener != null) {
            this.appListener.onAdImpression(lineItemId);
        } else if (this.feedListener != null) {
            this.feedListener.onFeedShown(lineItemId, feedAd);
        }
    }

    public final void notifyAdClicked(String lineItemId, Feed feedAd) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            String str = this.tag;
            LogHelper.appendAndLog(LogHelper.newBuilder("onAdClicked, LineItem: "), lineItem.description, str);
        }
        if (this.appListener != null) {
            this.appListener.onAdClicked(lineItemId);
        } else if (this.feedListener != null) {
            this.feedListener.onFeedClicked(lineItemId, feedAd);
        }
    }

    public final void notifyAdClosed(String lineItemId, Feed feedAd) {
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            LogUtil.d(this.tag, "onAdClosed, LineItem: " + lineItem.description);
            TorneRelAdsTracker.getInstance().trackAdClosed(lineItem, getAdapterRequestId(lineItem));
        }
        if (this.appListener != null) {
            this.appListener.onAdClosed(lineItemId);
        } else if (this.feedListener != null) {
            this.feedListener.onFeedClosed(lineItemId, feedAd);
        }
    }

    /** Posts a timeout message for the line item; header bidding adds its own timeout on top. */
    public final void scheduleTimeout(LineItem lineItem, boolean hasHB) {
        // The message carries the LineItem itself; handleMessage reads it back to find the
        // adapter.
        Message msg = new Message();
        msg.what = 4097;
        msg.obj = lineItem;
        if (hasHB) {
            // Delays are in milliseconds. Example: requestTimeOut 5000 and headerBiddingTimeOut
            // 3000 give 8000 for a header-bidding line item; for a line item without header
            // bidding the delay stays 5000.
            this.handler.sendMessageDelayed(msg, lineItem.headerBidding ? lineItem.requestTimeOut + lineItem.headerBiddingTimeOut : lineItem.requestTimeOut);
        } else {
            this.handler.sendMessageDelayed(msg, lineItem.requestTimeOut);
        }
    }

    /**
     * Returns true when some current line item's adapter is still loading with a strictly higher
     * eCPM than the given line item; an equal eCPM does not count.
     */
    public final boolean hasHigherEcpmReady(String lineItemId) {
        // An id not among current line items compares as 0, so any loading line item with a
        // positive eCPM beats it.
        float currentEcpm = 0.0f;
        LineItem lineItem = findAvailableLineItem(lineItemId);
        if (lineItem != null) {
            currentEcpm = lineItem.ecpmValue;
        }
        for (LineItem tempLineItem : this.lineItems) {
            AdAdapter adapter = this.adapters.get(tempLineItem.medId);
            if (adapter != null && adapter.getStatus().isLoading() && tempLineItem.ecpmValue > currentEcpm) {
                return true;
            }
        }
        return false;
    }

    /**
     * Returns the existing adapter for the line item, or builds one through the factory and
     * registers it. A null from the factory is logged and not stored, so a later call tries the
     * factory again.
     */
    public T createAdapter(LineItem lineItem) {
        AdAdapter adapter = getAdapter(lineItem);
        if (adapter == null) {
            adapter = this.adapterFactory.createAdapter(lineItem);
            if (adapter != null) {
                // Feed adapters report through the feed listener and all others through the plain
                // ad listener; both routes end in this mediator.
                if (adapter instanceof FeedLineItemAd) {
                    ((FeedLineItemAd) adapter).setFeedAdListener(this);
                } else {
                    adapter.setAdListener(this);
                }
                // Restores the refresh interval saved when an earlier banner adapter for this id
                // was detached.
                if (adapter instanceof BannerAdapter) {
                    BannerAdapter bannerAdapter = (BannerAdapter) adapter;
                    if (this.refreshIntervals.containsKey(lineItem.medId)) {
                        int refreshInterval = this.refreshIntervals.get(lineItem.medId).intValue();
                        bannerAdapter.setRefreshInterval(refreshInterval);
                    }
                }
                // Every new adapter reports bids to this mediator, whether or not its line item
                // uses header bidding.
                adapter.setHeaderBiddingListener(this);
                this.adapters.put(lineItem.medId, (T) adapter);
            } else {
                LogUtil.e(this.tag, "Failed To Create Adapter: " + lineItem.network + ", Class: " + lineItem.networkClass + ", Do You Add Related SDK?", null);
            }
        }
        return (T) adapter;
    }

    /**
     * Acts only while the ad unit's enabled flag is false. It then detaches an existing adapter
     * that is not ready but reports it can start again, so the next createAdapter builds a
     * replacement.
     */
    public void removeStaleAdapter(LineItem lineItem) {
        if (!this.currentAdUnit.enabled) {
            T adapter = getAdapter(lineItem);
            if (adapter != null && !adapter.innerIsReady()) {
                if (lineItem.headerBidding) {
                    if (adapter.innerCanHeaderBidding()) {
                        detachAdapter(adapter, lineItem);
                        LogUtil.d(this.tag, "Header Bidding Can Load, Remove Old Adapter");
                    }
                } else if (adapter.innerCanLoad()) {
                    detachAdapter(adapter, lineItem);
                    LogUtil.d(this.tag, "Not Header Bidding And Can Load, Remove Old Adapter");
                }
            }
        }
    }

    /**
     * Counts adapters whose status is loading, including adapters of removed line items.
     */
    public int countActiveAdapters() {
        Collection<T> values = this.adapters.values();
        // The copy is a snapshot taken through the synchronized map's collection view, so the
        // count loop does not iterate the live map.
        List<T> list = new ArrayList<>(values);
        int activeCount = 0;
        int size = list.size();
        for (int i = 0; i < size; i++) {
            AdLoadState status = ((AdAdapter) list.get(i)).getStatus();
            if (status.isLoading()) {
                activeCount++;
            }
        }
        return activeCount;
    }

    /**
     * Returns null when no adapter is registered for the line item's medId.
     */
    public T getAdapter(LineItem lineItem) {
        if (this.adapters.containsKey(lineItem.medId)) {
            return this.adapters.get(lineItem.medId);
        }
        return null;
    }

    /**
     * Unregisters the adapter and saves a banner's refresh interval for the adapter that replaces
     * it.
     */
    public final void detachAdapter(T adapter, LineItem lineItem) {
        this.adapters.remove(lineItem.medId);
        if (adapter instanceof BannerAdapter) {
            BannerAdapter bannerAdapter = (BannerAdapter) adapter;
            this.refreshIntervals.put(lineItem.medId, Integer.valueOf(bannerAdapter.getRefreshInterval()));
        }
    }

    /** Main-thread handler: 4096 runs the next waterfall step, 4097 is a line item load timeout. */
    public static class MediatorHandler extends Handler {
        /**
         * Held weakly, so queued messages do not keep the mediator alive.
         */
        public WeakReference<WaterfallMediator> mediatorRef;
        public boolean paused;

        private MediatorHandler(WaterfallMediator mediator, Looper looper) {
            super(looper);
            // Starts paused: step and timeout messages are ignored until resumeHandler is called.
            this.paused = true;
            this.mediatorRef = new WeakReference<>(mediator);
        }

        /**
         * Unpauses and queues a step right away.
         */
        public static void resumeHandler(MediatorHandler handler) {
            handler.paused = false;
            handler.sendEmptyMessage(4096);
        }

        /**
         * Pauses and drops queued step and timeout messages; Runnables posted by onAdFailed are
         * not removed.
         */
        public static void pauseHandler(MediatorHandler handler) {
            handler.paused = true;
            handler.removeMessages(4096);
            handler.removeMessages(4097);
        }

        /**
         * Queues a step only when not paused.
         */
        public static void scheduleLoad(MediatorHandler handler) {
            if (!handler.paused) {
                // Removes any queued step first, so at most one step message waits at a time.
                handler.removeMessages(4096);
                handler.sendEmptyMessage(4096);
            }
        }

        public static boolean isPaused(MediatorHandler handler) {
            return handler.paused;
        }

        @Override
        public void handleMessage(Message msg) {
            // Messages that were already queued when the handler paused are dropped here.
            if (this.paused) {
                return;
            }
            WaterfallMediator mediator = this.mediatorRef.get();
            if (mediator == null) {
                return;
            }
            switch (msg.what) {
                case 4096:
                    mediator.loadNextLineItems();
                    return;
                case 4097:
                    LineItem lineItem = (LineItem) msg.obj;
                    AdAdapter adapter = mediator.getAdapter(lineItem);
                    // Only an adapter that is still not ready counts as timed out; a ready one
                    // stays eligible to be reported.
                    if (!adapter.innerIsReady()) {
                        mediator.timedOutIds.add(lineItem.medId);
                    }
                    // A line item that already failed times out silently, without the log line.
                    if (!mediator.failedIds.contains(lineItem.medId)) {
                        LogUtil.e(mediator.tag, "Load TimeOut, LineItem: " + lineItem.description, null);
                    }
                    // Runs a step, so that a ready adapter can be reported, the failure checks can
                    // see the timeout, and free slots can be filled.
                    mediator.loadNextLineItems();
                    return;
                default:
                    return;
            }
        }
    }
}
