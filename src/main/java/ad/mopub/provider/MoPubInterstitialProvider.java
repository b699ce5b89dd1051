/*
 * Wraps a MoPub interstitial as an InterstitialProvider. load() creates a new interstitial with a
 * MoPubInterstitialListener attached, which sends results to interstitialCallback. showAd()
 * displays it, and hasLoadedTime() reports whether it is ready to show. destroy() detaches the
 * listener and releases the interstitial.
 */
package ad.mopub.provider;

import android.content.Context;

import androidx.annotation.MainThread;

import com.mopub.mobileads.MoPubInterstitial;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.ads.provider.InterstitialProvider;

public class MoPubInterstitialProvider extends InterstitialProvider {
    public static final TagLogger logger =
            TagLogger.getLogger(TagLogger.decrypt(""));

    public String adUnitId;
    public MoPubInterstitial interstitial;

    public MoPubInterstitial.InterstitialAdListener listener5;

    public MoPubInterstitialProvider(Context context, ProviderInfo2 adUnit, String adUnitId) {
        super(context, adUnit);
        this.adUnitId = adUnitId;
    }

    @Override
    public long getMaxRequestTimeout() {
        // Override parent class
        return 60 * 1000;
    }

    /**
     * 30 * 60 * 1000 = 1,800,000 ms, which is 30 minutes.
     */
    @Override
    public long getTimeoutPeriod() {
        return 30 * 60 * 1000;
    }

    /**
     * Each call builds a new interstitial and listener and replaces the fields. onAdEvent fires
     * once the request has started, not when it finishes.
     */
    @Override  @MainThread
    public void load(Context context) {
        logger.info("loadAd, provider entity: " + adUnit + ", ad unit id:" + adUnitId);

        interstitial = new MoPubInterstitial(context, adUnitId);

        listener5 = new MoPubInterstitialListener(this);

        interstitial.setInterstitialAdListener(listener5);

        interstitial.load();
        interstitialCallback.onAdEvent();
    }

    @Override  @MainThread
    public void showAd(Context context) {
        logger.info("showAd, provider entity: " + adUnit + ", ad unit id:" + adUnitId);

        // Does nothing if load() was never called or destroy() has already cleared the
        // interstitial.
        if (interstitial != null) {
            interstitial.show();
            // Shown is reported right after show() is called, without waiting for any confirmation
            // from MoPub.
            interstitialCallback.onAdShown();
        }
    }

    @Override
    public void destroy(Context context) {
        if (interstitial != null) {
            // The listener is detached before destroy, so no callbacks reach the provider once it
            // is torn down.
            interstitial.setInterstitialAdListener(null);
            interstitial.destroy();
            interstitial = null;
        }
        listener5 = null;
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @Override
    public boolean hasLoadedTime() {
        // True only while an interstitial exists and MoPub reports it ready.
        return interstitial != null && interstitial.isReady();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

}
