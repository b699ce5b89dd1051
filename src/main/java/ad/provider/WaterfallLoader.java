/*
 * Runs a single-result waterfall. Each loadNextLineItems pass either reports an already ready ad
 * to the app, or starts loads for line items in list order until the concurrency slots run out. It
 * reports failure once every line item has failed, or once all were started with nothing loading.
 */
package ad.provider;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.config.AdUnitConfig;
import ad.config.LineItem;
import ad.model.AdAdapter;
import sdk.common.utils.helper.AdPositionCalculator;
import app.log.LogHelper;

import java.util.List;

public class WaterfallLoader<T extends AdAdapter> extends WaterfallMediator<T> {

    public WaterfallLoader(AdUnitConfig adUnitConfig, AdapterFactory factory) {
        super(adUnitConfig, factory);
    }

    @Override
    public void loadNextLineItems() {
        String removedReadyId = null;
        int removedReadyCount = 0;
        List<String> removedIds = getRemovedLineItemIds();
        if (removedIds != null) {
            for (String id : removedIds) {
                AdAdapter adAdapter = adapters.get(id);
                if (adAdapter != null && adAdapter.innerIsReady()) {
                    if (removedReadyId == null) {
                        removedReadyId = id;
                    }
                    removedReadyCount++;
                }
            }
        }
        // A ready adapter of a removed line item wins outright: the first one found is reported
        // and the pass ends.
        if (removedReadyCount > 0) {
            notifyAppLoaded(removedReadyId);
            return;
        }

        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyAppFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
            return;
        }

        int currentCount = countActiveAdapters();
        // Free slots, e.g. concurrency 2 with one active load leaves 1.
        int canLoadCount = concurrency - currentCount;

        for (LineItem lineItem : lineItems) {
            T readyAdapter = getAdapter(lineItem);
            // Walking in list order, the first ready adapter is reported and no further item is
            // started.
            if (readyAdapter != null && readyAdapter.innerIsReady()) {
                notifyAppLoaded(lineItem.medId);
                break;
            }

            if (!AdPositionCalculator.isNetworkAvailable(TorneRelAds.a.getContext())) {
                LogUtil.d(tag, "Network Is Not Connected");
                // With no network the pass fails only if nothing is in flight; otherwise it
                // carries on.
                if (countActiveAdapters() == 0) {
                    LogUtil.d(tag, "Load Failed");
                    notifyAppFailed(AdError.NETWORK_ERROR());
                    return;
                }
            }

            if (canLoadCount <= 0) {
                break;
            }

            // startedIds keeps a line item from being started twice.
            if (startedIds.contains(lineItem.medId)) {
                continue;
            }
            startedIds.add(lineItem.medId);

            removeStaleAdapter(lineItem);
            T adAdapter = createAdapter(lineItem);
            if (adAdapter == null) {
                AdError adError = AdError.INVALID_REQUEST().innerMessage(
                        LogHelper.builder("Failed To Create Adapter: ").append(lineItem.network).toString());
                // A line item whose adapter can't be created goes through the normal failure
                // callback.
                onAdFailed(lineItem.medId, adError);
                continue;
            }

            boolean result = adAdapter.innerLoadAd();
            if (!result) {
                // Refusing to start counts as a failure, not a used slot.
                failedIds.add(lineItem.medId);
            } else {
                loading = true;
                canLoadCount--;
                handler.sendEmptyMessageDelayed(4096, lineItem.requestTimeOut);
                LogUtil.d(tag, LogHelper.builder("Start Load LineItem: ").append(lineItem.description).toString());

                TorneRelAdsTracker.getInstance().trackAdRequest(
                        lineItem, requestIdOf(adAdapter));

                if (canLoadCount <= 0) {
                    break;
                }
            }
        }

        if (isAllFailed()) {
            LogUtil.d(tag, "All Failed");
            notifyAppFailed(AdError.INTERNAL_ERROR().innerMessage("All LineItem Failed"));
        } else if (startedIds.size() == lineItems.size() && !loading) {
            notifyAppFailed(AdError.INTERNAL_ERROR().innerMessage("No LineItem Started"));
        }
    }
}
