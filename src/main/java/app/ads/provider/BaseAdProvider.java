/*
 * Shared base for ad providers. It holds the ad unit, the listener, a request timeout driven by a
 * main-looper Handler, and analytics reporting. startRequestTimeoutTimer posts a
 * RequestTimeoutTask after the vendor's timeout. A subclass callback cancels that task on load or
 * failure; if the task fires first, it reports an error, notifies the listener and sets
 * requestTimedOut so later callbacks are ignored. The report methods send nothing for vendors that
 * AdShowManager's data provider does not track.
 */
package app.ads.provider;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

import app.base.TagLogger;
import app.ads.config.AdShowManager;
import ads.presenter.ProviderInfo2;
import app.ad.callback.AdProviderCallback;
import app.ad.listener.BaseAdListener;
import d.p.analytics.AnalyticsManager;
import ads.reward.UnavailableRewardPresenter;
import app.util2.AppInfo;

/**
 * The base class of ad provider
 *
 */
public abstract class BaseAdProvider<C extends BaseAdListener, E extends AdProviderCallback> implements AdProvider {
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));

    public ProviderInfo2 adUnit;
    public C listener;
    /**
     * Set by RequestTimeoutTask, and reset by startRequestTimeoutTimer, setAdListener and destroy.
     */
    public boolean requestTimedOut;
    public boolean destroyed;

    /**
     * One runnable instance is reused, so removeCallbacks in cancelRequestTimeoutTimer matches the
     * one that was posted.
     */
    public final Runnable timeoutRunnable;
    public Handler timeoutHandler;
    public Context context;

    public BaseAdProvider(Context context, ProviderInfo2 adUnit) {
        requestTimedOut = false;
        destroyed = false;
        timeoutRunnable = new RequestTimeoutTask(this);
        this.context = context;
        this.adUnit = adUnit;
    }

    public long getMaxRequestTimeout() {
        AdShowManager showMgr = AdShowManager.getInstance();
        String vendor = adUnit.vendor;
        showMgr.checkDataProvider();
        long requestTimeout = showMgr.dataProvider.getVendorRequestTimeout(vendor);

        // A zero or negative vendor timeout falls back to 10000 ms.
        if (requestTimeout <= 0) {
            requestTimeout = 10000L;
        }

        return requestTimeout;
    }

    public void startRequestTimeoutTimer() {
        // The handler uses the main looper, so the timeout task always runs on the main thread.
        timeoutHandler = new Handler(Looper.getMainLooper());
        long timeoutPeriod = getMaxRequestTimeout();
        long timeOutPeriodS = timeoutPeriod / 1000L;
        LOG.info("startRequestTimeoutTimer. Request Timeout Time in Seconds: " +
                timeOutPeriodS + ", adProvider: " + adUnit);

        timeoutHandler.postDelayed(timeoutRunnable, timeoutPeriod);
        // The flag is cleared when a new request starts, so callbacks for this request are
        // accepted until the timer fires.
        requestTimedOut = false;
    }

    @Override
    public void destroy(Context context) {
        // destroyed makes notifyRequestFailed skip the listener, which is also dropped here.
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    public void cancelRequestTimeoutTimer() {
        // Does nothing when no timer is pending; clearing the handler makes repeated calls no-ops.
        if (timeoutHandler != null) {
            timeoutHandler.removeCallbacks(timeoutRunnable);
            timeoutHandler = null;
        }
    }

    public void reportClick() {
        reportEvent("ad_provider_click", null);
    }

    public void reportImpression() {
        reportEvent("ad_provider_impression", null);
    }

    public void reportLoaded() {
        reportEvent("ad_provider_loaded", null);
    }

    public void reportRequest() {
        reportEvent("ad_provider_request", null);
    }

    public void reportShown() {
        reportEvent("ad_provider_show", null);
    }

    public abstract String getAdUnitId();

    public void setAdListener(C listener) {
        this.listener = listener;
        // Attaching a listener also resets the timeout flag, so events are accepted again.
        this.requestTimedOut = false;
    }

    /**
     * Static so RequestTimeoutTask can call it; it does nothing for a destroyed provider or when
     * there is no listener.
     */
    public static void notifyRequestFailed(BaseAdProvider provider) {
        if (!provider.destroyed) {
            if (provider.listener != null) {
                provider.listener.onAdEvent();
            }
        }
    }

    public final void reportEvent(String event, String failedReason) {
        String adProvider = adUnit.vendor;
        AdShowManager showManager = AdShowManager.getInstance();
        showManager.checkDataProvider();
        if (!showManager.dataProvider.isVendorTracked(adProvider)) {
            return;
        }

        AnalyticsManager analyticsMgr = AnalyticsManager.getInstance();
        Map params = new HashMap<>();
        params.put("ad_unit_id", getAdUnitId());
        params.put("ad_type", adUnit.adTypeName);
        // message is added only for a non-null, non-empty reason; the plain report methods pass
        // null and omit it.
        if (!TextUtils.isEmpty(failedReason)) {
            params.put("message", failedReason);
        }
        // The vendor is appended to the event name, so a click for vendor X is sent as
        // "ad_provider_click_X".
        analyticsMgr.sendEvent(event + "_" + adProvider, params);
    }

    public void reportRequestTime(long requestTime) {
        String adProvider = adUnit.vendor;
        AdShowManager showManager = AdShowManager.getInstance();
        showManager.checkDataProvider();
        if (!showManager.dataProvider.isVendorTracked(adProvider)) {
            return;
        }

        AnalyticsManager analyticsMgr = AnalyticsManager.getInstance();
        String eventName = "ad_provider_request_time_v2_" + adProvider;
        Map<String, String> eventParam = new HashMap<>();
        String timeRange;
        // requestTime is in milliseconds; the sections are in seconds.
        if (requestTime < 5000L) {
            long sec = requestTime / 1000L;
            timeRange = sec + " ~ " + (sec + 1L);
        } else {
            if (requestTime < 10000L) {
                timeRange = "5 ~ 10";
            } else if (requestTime < 15000L) {
                timeRange = "10 ~ 15";
            } else if (requestTime < 20000L) {
                timeRange = "15 ~ 20";
            } else {
                timeRange = "> 20";
            }
        }

        eventParam.put("section", timeRange);
        // Rounded to the nearest second: 3600 ms gives 3.6, which rounds to "4".
        eventParam.put("time", String.valueOf(Math.round(requestTime * 1.0D / 1000.0D)));
        AdShowManager showManager2 = AdShowManager.getInstance();
        showManager2.checkDataProvider();
        // The data provider is cast to UnavailableRewardPresenter to reach its context; the region
        // value is whatever AppInfo.getUserId returns for that context.
        eventParam.put("region", AppInfo.getUserId(((UnavailableRewardPresenter) showManager2.dataProvider).context));
        analyticsMgr.sendEvent(eventName, eventParam);
    }
}
