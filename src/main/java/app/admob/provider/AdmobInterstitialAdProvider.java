/*
 * Loads and shows Admob interstitial ads through PublisherInterstitialAd and reports to the base
 * class's interstitialCallback. load creates a new ad object with its own InterstitialAdListener.
 * showAd displays the ad only once the SDK reports it loaded, and hasLoadedTime exposes the same
 * loaded check. load and showAd are both marked for the main thread.
 */
package app.admob.provider;

import android.content.Context;

import androidx.annotation.MainThread;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherInterstitialAd;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.ads.provider.InterstitialProvider;

public class AdmobInterstitialAdProvider extends InterstitialProvider {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    public PublisherInterstitialAd interstitialAd;
    public AdListener adListener;

    public String adUnitId;

    public AdmobInterstitialAdProvider(Context context, ProviderInfo2 adProviderInfo, String adUnitId) {
        super(context, adProviderInfo);
        this.adUnitId = adUnitId;
    }

    @MainThread
    @Override
    public void load(Context context) {
        logger.info("loadAd, provider entity: " + adUnit + ", ad unit id:" + adUnitId);
        try {
            // Every call makes a new ad object and listener, replacing any earlier ones.
            interstitialAd = new PublisherInterstitialAd(this.context);
            interstitialAd.setAdUnitId(adUnitId);
            adListener = new InterstitialAdListener(this);
            interstitialAd.setAdListener(adListener);

            PublisherAdRequest interstitialRequest = new PublisherAdRequest.Builder().build();
            interstitialAd.loadAd(interstitialRequest);
            // Signals that the request was sent; onAdLoaded or onAdFailedToLoad follows through
            // the listener.
            interstitialCallback.onAdEvent();

        } catch (Exception e) {
            logger.errorWithStack(e);
            interstitialCallback.onAdFailed("Exception happened when loadAd, ErrorMsg: " + e.getMessage());
        }
    }

    @MainThread
    @Override
    public void showAd(Context context) {
        logger.info("showAd, provider entity: " + adUnit + ", ad unit id:" + adUnitId);

        // Without a loaded ad nothing is shown and no callback fires, so an early show produces no
        // event at all.
        if(interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
            // onAdShown is reported here right after show(); the listener's onAdOpened adds
            // nothing further.
            interstitialCallback.onAdShown();

        } else {
            logger.info("InterstitialAd is not loaded, cancel showing");
        }
    }

    @Override
    public void destroy(Context context) {

        if(interstitialAd != null) {
            // Detach the listener so no further ad events are delivered
            interstitialAd.setAdListener(null);
            interstitialAd = null;
        }

        adListener = null;
    }

    @Override
    public boolean hasLoadedTime() {
        // False before any load, after destroy, and while a request is still pending.
        return interstitialAd != null && interstitialAd.isLoaded();
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public long getTimeoutPeriod() {
        // A fixed value that does not depend on when the ad was loaded.
        return 3600_000L;
    }
}
