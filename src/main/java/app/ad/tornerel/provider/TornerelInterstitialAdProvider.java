/*
 * Drives one Tornerel interstitial at a time. load replaces any earlier ad object with a new one
 * that listens through TornerelInterstitialAdListener. showAd displays it only when the SDK says
 * it is ready, and destroy releases it. Readiness checks ask the SDK object directly rather than a
 * cached flag.
 */
package app.ad.tornerel.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;

import com.tornerel.ads.core.api.ad.InterstitialAd;
import com.tornerel.ads.core.api.listener.AdListener;

import ads.presenter.ProviderInfo2;
import app.ads.provider.InterstitialProvider;
import app.base.TagLogger;

public class TornerelInterstitialAdProvider extends InterstitialProvider {

    public static final TagLogger LOG9 = TagLogger.getLogger("TornerelInterstitialAdProvider");
    public String adUnitId;
    public InterstitialAd interstitialAd;
    public AdListener listener9;

    public TornerelInterstitialAdProvider(Context context, ProviderInfo2 adUnit, String adUnitId) {
        super(context, adUnit);
        this.adUnitId = adUnitId;
    }

    // 供监听器访问广告对象
    public static InterstitialAd getInterstitialAd(TornerelInterstitialAdProvider provider) {
        return provider.interstitialAd;
    }

    @MainThread
    @Override
    public void load(Context context) {
        // The old ad is detached before destroy so that its late events cannot reach the new
        // load's callback.
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
        }
        interstitialAd = new InterstitialAd(context);
        interstitialAd.setAdUnitId(adUnitId);
        listener9 = new TornerelInterstitialAdListener(this);
        interstitialAd.setAdListener(listener9
        );
        interstitialAd.loadAd();
        // Reported right after loadAd returns; the result arrives later through the listener.
        interstitialCallback.onAdEvent();
    }

    @Override
    public void destroy(Context context) {
        if (interstitialAd != null) {
            interstitialAd.setAdListener(null);
            interstitialAd.destroy();
            interstitialAd = null;
        }
        listener9 = null;
        // Clears the base class listener and timeout flag as well as marking the provider
        // destroyed.
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean hasLoadedTime() {
        // False before any load, after destroy, or while the SDK ad is not ready.
        return interstitialAd != null && interstitialAd.isReady();
    }

    @MainThread
    @Override
    public void showAd(Context context) {
        if (interstitialAd == null) {
            return;
        }
        boolean isReady = interstitialAd.isReady();
        if (!isReady) {
            LOG9.info( "Not read, cancel show ad");
            return;
        }
        // An Activity context is passed to the SDK's show; any other context uses the no-argument
        // show.
        if (context instanceof Activity) {
            interstitialAd.show((Activity) context);
        }
        else {
            interstitialAd.show();
        }
    }

    @Override
    public long getTimeoutPeriod() {
        // 1800 * 1000 ms = 1,800,000 ms, which is 30 minutes.
        return 1800 * 1000;
    }

}
