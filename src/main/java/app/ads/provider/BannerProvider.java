/*
 * Base for banner providers that measures expiry from the time of the last request (lastFetchTime)
 * instead of the load time, and routes vendor events through the inner BannerCallback. onAdEvent
 * marks a new request and starts the BaseAdProvider timeout timer. Loaded, failed and clicked
 * events are ignored once that timer has fired; loaded and failed also cancel it before reporting
 * analytics and calling the listener.
 */
package app.ads.provider;

import android.content.Context;
import android.os.SystemClock;
import android.view.View;

import app.base.TagLogger;
import app.ads.config.AdShowManager;
import ads.presenter.ProviderInfo2;
import app.ad.callback.BannerAdCallback;
import app.ad.listener.InteractiveAdListener;

/**
 * Base class of banner ad providers.
 */
public abstract class BannerProvider extends BaseAdProvider<InteractiveAdListener, BannerAdCallback> {

    public static final TagLogger BANNER_LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    /**
     * Set true in onAdLoaded and cleared at each new request in onAdEvent.
     */
    public boolean adLoaded;
    /**
     * elapsedRealtime in milliseconds at the last request; zero means no request yet, which
     * isExpired treats as expired.
     */
    public long lastFetchTime;
    public Object attachedObject;
    public boolean isActive;
    
    public BannerAdCallback eventListener;

    public BannerProvider(Context context, ProviderInfo2 adUnit) {
        super(context, adUnit);
        eventListener = new BannerCallback();
    }

    public void markAdShown() {
        eventListener.onAdShown();
    }

    @Override
    public boolean isExpired() {
        if (lastFetchTime <= 0) {
            BANNER_LOG.info("mLastAdFetchedTime is zero. Timeout is true");
            return true;
        }

        // A negative difference, meaning elapsedRealtime is below the stored time, also counts as
        // expired below.
        long timeDiff = SystemClock.elapsedRealtime() - lastFetchTime;

        long timeoutPeriod = AdShowManager.getInstance().getPreloadTimeout(adUnit);
        // A non-positive configured timeout falls back to one day.
        if (timeoutPeriod <= 0) {
            // Default expiry: one day.
            timeoutPeriod = 86400000L;
            BANNER_LOG.info("timeoutPeriod is 0, use the default value: " + 86400000L);
        }
        // For example, with a 30000 ms timeout and a request made 31000 ms ago, 31000 > 30000, so
        // the ad is expired.
        return timeDiff < 0 || timeDiff > timeoutPeriod;
    }

    @Override
    public String getAdType() {
        return "Banner";
    }

    public abstract View getAdView();

    public abstract boolean isAdLoaded();

    public class BannerCallback implements BannerAdCallback {

        @Override
        public void onAdShown() {
            reportShown();
        }

        @Override
        public void onAdClicked() {
            if (requestTimedOut) {
                BANNER_LOG.info("Request already timeout");
                return;
            }

            if (listener != null) {
                listener.onAdClicked();
            }

            reportClick();
        }

        @Override
        public void onAdEvent() {
            // The request time is stamped before the timer starts, and it feeds both isExpired and
            // the load-time report.
            lastFetchTime = SystemClock.elapsedRealtime();
            startRequestTimeoutTimer();
            reportRequest();

            adLoaded = false;
        }

        @Override
        public void onAdFailed(String reason) {
            if (requestTimedOut) {
                BANNER_LOG.info("Request already timeout");
                return;
            }

            // The timer is cancelled first, so RequestTimeoutTask cannot also report this request.
            cancelRequestTimeoutTimer();
            reportEvent("ad_provider_error", reason);
            if (listener != null) {
                // Failure reaches the listener as onAdEvent, the same call RequestTimeoutTask
                // makes through notifyRequestFailed.
                listener.onAdEvent();
            }
        }

        @Override
        public void onAdImpression() {
            reportImpression();
            if (listener != null) {
                listener.onAdImpression();
            }
        }

        @Override
        public void onAdLoaded() {
            if (requestTimedOut) {
                BANNER_LOG.info("Request already timeout");
                return;
            }

            // adLoaded is set and the timer cancelled before the view checks, so a null or GONE
            // view still counts as loaded and stops the timeout.
            adLoaded = true;
            cancelRequestTimeoutTimer();
            reportLoaded();

            View adView = getAdView();
            if (adView == null) {
                BANNER_LOG.info("AdView is null");
                return;
            } else {
                // A GONE view is reported to the listener as onAdEvent, like a failure, and
                // onAdLoaded is not sent.
                if (adView.getVisibility() == View.GONE) {
                    BANNER_LOG.warn("AdView is invisible");
                    if (listener != null) {
                        listener.onAdEvent();
                    }
                    return;
                }
            }

            // Only a positive duration is reported; for example, a load 3200 ms after the request
            // falls into the "3 ~ 4" section.
            if (lastFetchTime > 0) {
                long loadTime = SystemClock.elapsedRealtime() - lastFetchTime;
                if (loadTime > 0) {
                    reportRequestTime(loadTime);
                }
            }

            if (listener != null) {
                listener.onAdLoaded();
            }
        }
    }
}
