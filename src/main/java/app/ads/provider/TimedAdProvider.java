/*
 * Base for providers whose ads expire a set time after loading, unlike BannerProvider, which
 * measures from the request. Its ProviderCallback turns vendor events into timer control,
 * analytics and listener calls. onAdEvent records the request start and starts the timeout timer;
 * onAdLoaded stamps loadedTime, reports the load duration and notifies the listener. isExpired
 * compares loadedTime with the configured preload timeout, or with getTimeoutPeriod when none is
 * set.
 */
package app.ads.provider;

import android.content.Context;
import android.os.SystemClock;

import app.base.TagLogger;
import app.ads.config.AdShowManager;
import ads.presenter.ProviderInfo2;
import app.ad.callback.AdProviderCallback;
import app.ad.listener.ClickableAdListener;

/**
 * Base class for providers whose loaded ads expire after a timeout period.
 *
 */
public abstract class TimedAdProvider<Callback extends ClickableAdListener, EventReporter extends AdProviderCallback>
        extends BaseAdProvider<Callback, EventReporter> {

    public static final TagLogger TIMED_LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    /**
     * elapsedRealtime values in milliseconds; both stay zero until the first request and the first
     * load.
     */
    public long requestStartTime;
    public long loadedTime;

    public TimedAdProvider(Context context, ProviderInfo2 adUnit) {
        super(context, adUnit);
    }

    @Override
    public void destroy(Context context) {
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    public boolean hasLoadedTime() {
        return loadedTime > 0L;
    }

    @Override
    public final boolean isExpired() {
        if (!hasLoadedTime()) {
            return true;
        }

        // A negative difference, meaning elapsedRealtime is below loadedTime, also counts as
        // expired.
        long timeDiff = SystemClock.elapsedRealtime() - loadedTime;
        long timeoutPeriod = AdShowManager.getInstance().getPreloadTimeout(adUnit);
        if (timeoutPeriod <= 0L) {
            // The subclass default applies only when AdShowManager has no positive preload timeout
            // for this ad unit.
            timeoutPeriod = getTimeoutPeriod();
            TIMED_LOG.info("timeoutPeriod is 0, use the default value:" + timeoutPeriod);
        } else {
            TIMED_LOG.info("timeoutPeriod is " + timeoutPeriod);
        }

        return timeDiff < 0L || timeDiff > timeoutPeriod;
    }

    public abstract void showAd(Context context);

    public abstract long getTimeoutPeriod();

    public class ProviderCallback implements AdProviderCallback {

        @Override
        public void onAdEvent() {
            requestStartTime = SystemClock.elapsedRealtime();
            startRequestTimeoutTimer();
            reportRequest();
        }

        @Override
        public void onAdFailed(String failedReason) {
            if (requestTimedOut) {
                TIMED_LOG.info("Request already timeout");
                return;
            }

            cancelRequestTimeoutTimer();
            reportEvent("ad_provider_error", failedReason);
            if (listener != null) {
                // Failure reaches the listener as onAdEvent, the same call RequestTimeoutTask
                // makes.
                listener.onAdEvent();
            }
        }

        @Override
        public void onAdLoaded() {
            if (requestTimedOut) {
                TIMED_LOG.info("Request already timeout");
                return;
            }

            cancelRequestTimeoutTimer();
            reportLoaded();
            // A load that arrives after the timeout returns early above, so it never updates
            // loadedTime and the ad stays expired.
            loadedTime = SystemClock.elapsedRealtime();
            // For example, a request at 1000 and a load at 8500 give 7500 ms, reported in the "5 ~
            // 10" section.
            if (requestStartTime > 0) {
                long loadTime = loadedTime - requestStartTime;
                if (loadTime > 0) {
                    reportRequestTime(loadTime);
                }
            }

            if (listener != null) {
                listener.onAdLoaded();
            }
        }

        @Override
        public void onAdShown() {
            reportShown();
        }

        @Override
        public void onAdClicked() {
            if (requestTimedOut) {
                TIMED_LOG.info("Request already timeout");
                return;
            }

            if (listener != null) {
                listener.onAdClicked();
            }

            reportClick();
        }

        @Override
        public void onAdImpression() {
            // Unlike clicks, impressions are reported and forwarded even after the request timed
            // out.
            reportImpression();
            if (listener != null) {
                listener.onAdImpression();
            }
        }
    }
}
