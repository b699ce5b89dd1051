/*
 * Tracks one line item's load and show state as integer codes and millisecond timestamps, and
 * decides whether a new load may start. The constructor copies its windows from the LineItem.
 * setStatus and onError move the load status, and onError also arms either a no-fill or an error
 * back-off. canLoad combines those back-offs with isLoading, isLoaded and, when showLimitEnabled
 * is set, the show state, and logs each check.
 */
package ad.model;

import com.tornerel.ads.core.api.listener.AdError;

import ad.config.LineItem;
import app.log.LogHelper;

public class AdLoadState {
    public String logTag = "AdapterStatus";

    /**
     * Load timeout interval.
     */
    public int cacheDuration = 0;
    /**
     * Copied from cacheTimeOut. When above zero, it caps how long a loaded ad still counts as
     * loaded, in milliseconds from loadedTime.
     */
    public int showDuration = 0;
    /**
     * Wait interval after a no-fill error before loading again.
     */
    public int noFillInterval;
    /**
     * Stays 0 unless set from outside, so the error back-off that onError arms then lasts 0 ms.
     */
    public int errorInterval = 0;
    /**
     * Copied from headerBidding. When true, canLoad consults the show state first and
     * isReadyToShow applies the showDuration cap.
     */
    public boolean showLimitEnabled;
    public LineItem config;

    /**
     * Show state: 1 showing, 2 ready to show.
     */
    public int state;
    /**
     * Set by markShowing. isLoadTimedOut measures the load timeout from here, and getShowDuration
     * subtracts it from loadedTime.
     */
    public long readyTime;
    public long readyStartTime;
    public long lastTime;
    /**
     * time of ad obj loaded
     */
    public long loadedTime;
    public long lastShowTime;
    /**
     * time of ad load failed
     */
    public long failTime;
    public long noFillTime;
    public long noFillWaitMs;
    public long errorTime;
    public long errorWaitMs;
    /**
     * Load status: 1 loading, 2 loaded.
     */
    public int loadStatus = 0;
    /**
     * Holds the status before the latest setStatus call, so onError can roll back a failed load.
     */
    public int previousStatus = 0;

    public AdLoadState(LineItem config) {
        this.config = config;
        cacheDuration = config.requestTimeOut;
        showDuration = config.cacheTimeOut;
        noFillInterval = config.requestFreezeTime;
        showLimitEnabled = config.headerBidding;
    }

    public boolean isLoading() {
        return loadStatus == 1;
    }

    /**
     * Stamps loadedTime, which starts the showDuration window that isLoaded checks.
     */
    public void markShowStart() {
        loadedTime = System.currentTimeMillis();
        setStatus(2);
    }

    /**
     * Restamps loadedTime but shifts readyTime by the same gap, so getShowDuration keeps its
     * value. For example, readyTime 1000 and loadedTime 1500 give 500, and at now 9000 the pair
     * becomes 8500 and 9000. A zero or negative gap puts readyTime on loadedTime.
     */
    public void markShowEnd() {
        long interval = loadedTime - readyTime;
        loadedTime = System.currentTimeMillis();
        if (interval > 0) {
            readyTime = loadedTime - interval;
        } else {
            readyTime = loadedTime;
        }
        setStatus(2);
    }

    public long getShowDuration() {
        return loadedTime - readyTime;
    }

    public boolean isLoaded() {
        // Without a positive showDuration a load never expires. With showDuration 60000, a load
        // stamped at t stops counting after t + 60000.
        boolean isShowTimeout = hasShowLimit() && (System.currentTimeMillis() - loadedTime > showDuration);
        boolean isLoaded = loadStatus == 2;
        return isLoaded && !isShowTimeout;
    }

    public boolean isLoadTimedOut() {
        // A cacheDuration of 0 or less disables the load timeout.
        boolean isTimeout = cacheDuration > 0;
        return isLoading() && isTimeout && System.currentTimeMillis() - readyTime > cacheDuration;
    }

    public void markShowing() {
        readyTime = System.currentTimeMillis();
        state = 1;
        readyStartTime = System.currentTimeMillis();
    }

    public boolean isShowing() {
        return state == 1;
    }

    public boolean isReadyToShow() {
        // Expiry here is measured from lastShowTime and needs both showLimitEnabled and a positive
        // showDuration.
        boolean isShowTimeout = showLimitEnabled && hasShowLimit() && (System.currentTimeMillis() - lastShowTime > showDuration);
        boolean isReady = state == 2;
        return isReady && !isShowTimeout;
    }

    public final boolean hasShowLimit() {
        if (showDuration > 0) {
            return true;
        }
        return false;
    }

    /**
     * Checks whether a new load may start.
     */
    public boolean canLoad() {
        if (showLimitEnabled) {
            // Skip if the adapter is showing ad
            if (isShowing()) {
                return false;
            }
            if (isReadyToShow()) {
                return true;
            }
        }
        // Both windows use a strict comparison. With noFillWaitMs 30000 set at t, loading stays
        // blocked until now exceeds t + 30000. With both waits still 0, the checks pass.
        boolean passedNoFillTime = System.currentTimeMillis() - noFillTime > noFillWaitMs;
        boolean passedErrorTimeout = System.currentTimeMillis() - errorTime > errorWaitMs;
        boolean isLoading = isLoading();
        boolean isReady = isLoaded();
        LogHelper.log(LogHelper.builder("canLoad check, hasPassNoFillInterval ").append(noFillWaitMs).append("ms :")
                .append(passedNoFillTime).append(", hasPassErrorInterval ").append(errorWaitMs).append("ms :")
                .append(passedErrorTimeout).append(", isLoading ").append(isLoading)
                .append(", isReady ").append(isReady).append(", LineItem: "), config.description, logTag);
        // A load also needs no load in flight and no unexpired loaded ad.
        return passedNoFillTime && passedErrorTimeout && !isLoading && !isReady;
    }

    public static boolean isNoFillError(AdError error) {
        // Codes 1 and 3 are treated as no-fill, and every other code counts as a general error.
        return error.getCode() == 1
                || error.getCode() == 3;
    }

    /**
     * previousStatus is overwritten on every call, so only one step can be undone.
     */
    public void setStatus(int loadStatus) {
        this.previousStatus = this.loadStatus;
        this.loadStatus = loadStatus;
    }

    public void onError(AdError error) {
        failTime = System.currentTimeMillis();
        // Only an in-flight load is rolled back. For example, setStatus(2) then setStatus(1) then
        // an error restores status 2.
        if (loadStatus == 1) {
            // Restore the previous load state
            setStatus(previousStatus);
        }
        // Only one back-off is armed at a time. The other wait is zeroed, so a no-fill clears a
        // pending error delay and the reverse.
        if (isNoFillError(error)) {
            noFillTime = System.currentTimeMillis();
            noFillWaitMs = noFillInterval;
            errorWaitMs = 0;
        } else {
            errorTime = System.currentTimeMillis();
            errorWaitMs = errorInterval;
            noFillWaitMs = 0;
        }
    }
}
