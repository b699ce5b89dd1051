/*
 * Shows Admob banner ads through a PublisherAdView and passes the SDK's events to the base class's
 * eventListener. load tears down any previous view, builds a fresh one with the stored unit id and
 * size, attaches a BannerAdListener and sends the request. The listener reports back through the
 * package-private getEntity accessors, which all return the same eventListener. destroy releases
 * the view and marks the provider destroyed, after which load does nothing.
 */
package app.admob.provider;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.doubleclick.PublisherAdView;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.ads.provider.BannerProvider;
import app.ad.callback.BannerAdCallback;

public class AdmobBannerAdProvider extends BannerProvider {

    public static final TagLogger logger = TagLogger.getLogger("AdmobBannerAdProvider");

    public String adUnitId;
    public PublisherAdView adView;
    public AdSize adSize;
    public AdListener adListener;

    public AdmobBannerAdProvider(Context context, ProviderInfo2 adProviderInfo, String adUnitId, AdSize adSize) {
        super(context, adProviderInfo);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public void load(Context context) {
        // A destroyed provider ignores load requests, so destroy is final for this instance.
        if(destroyed) {
            logger.warn("Provider is destroyed, loadAd:" + adUnit);
            return;
        }

        // Each load replaces the previous view; its listener is detached first so the discarded
        // view cannot report events into this provider.
        if(adView != null) {
            adView.setAdListener(null);
            try {
                // destroy may throw on some SDK versions
                adView.destroy();
            } catch (Exception e) {
                logger.warnWithThrowable("destroy AdView throw exception", e);
            }
        }

        adView = new PublisherAdView(this.context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSizes(adSize);
        adListener = new BannerAdListener(this);
        adView.setAdListener(adListener);

        try {
            PublisherAdRequest request = new PublisherAdRequest.Builder().build();
            adView.loadAd(request);
            // Reports only that the request was sent; the load result arrives later through
            // BannerAdListener.
            eventListener.onAdEvent();
        } catch (Exception e) {
            logger.errorWithStack(e);
            // An exception thrown by loadAd becomes a failure callback instead of escaping to the
            // caller.
            eventListener.onAdFailed("Exception throws when loadAd. Msg: " + e.getMessage());
        }
    }

    @Override
    public View getAdView() {
        // Null before the first load and after destroy.
        return adView;
    }

    @Override
    public void destroy(Context context) {

        if(adView != null) {
            adView.setAdListener(null);
            try {
                // destroy may throw on some SDK versions
                adView.destroy();
            } catch (Exception e) {
                logger.warnWithThrowable("destroy AdView throw exception", e);
            }
            adView = null;
        }

        adListener = null;
        destroyed = true;
        attachedObject = null;
        isActive = false;
    }

    /**
     * These four accessors let BannerAdListener route opened, loaded, failed and impression
     * events; each returns the same eventListener.
     */
    BannerAdCallback getEntityOpened() {
        return eventListener;
    }

    BannerAdCallback getEntityLoaded() {
        return eventListener;
    }

    BannerAdCallback getEntityFailed() {
        return eventListener;
    }

    BannerAdCallback getEntityImpression() {
        return eventListener;
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }
}
