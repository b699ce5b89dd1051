/*
 * Shows Admob native express banner ads through NativeExpressAdView, with the same lifecycle as
 * the plain banner provider. load discards any previous view, builds a new one sized from the
 * stored AdSize, attaches a NativeBannerAdListener and sends a standard AdRequest. The listener
 * reports back through the getEntity accessors, all of which return eventListener. destroy
 * releases the view and marks the provider destroyed, so later loads return early.
 */
package app.admob.provider;

import android.content.Context;
import android.view.View;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.NativeExpressAdView;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.ads.provider.BannerProvider;
import app.ad.callback.BannerAdCallback;

public class AdmobNativeBannerAdProvider extends BannerProvider {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    public String adUnitId;
    public NativeExpressAdView adView;
    public AdSize adSize;

    public AdmobNativeBannerAdProvider(Context context, ProviderInfo2 adProviderInfo, String adUnitId, AdSize adSize) {
        super(context, adProviderInfo);
        this.adUnitId = adUnitId;
        this.adSize = adSize;
    }

    @Override
    public void load(Context context) {

        if(destroyed) {
            logger.warn("Provider is destroyed, loadAd:" + adUnit);
            return;
        }

        logger.info("");
        // The old view's listener is detached before the view is destroyed, so it stops reporting
        // into this provider.
        if(adView != null) {
            adView.setAdListener(null);
            adView.destroy();
        }

        adView = new NativeExpressAdView(this.context);
        adView.setAdUnitId(adUnitId);
        adView.setAdSize(adSize);
        NativeBannerAdListener nativeBannerAdListener = new NativeBannerAdListener(this);
        adView.setAdListener(nativeBannerAdListener);

        try {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
            // Only marks that the request was sent; the loaded or failed result arrives through
            // NativeBannerAdListener.
            eventListener.onAdEvent();

        } catch (Exception e) {
            logger.errorWithStack(e);
            eventListener.onAdFailed("Exception happened when loadAd, ErrorMsg: " + e.getMessage());
        }
    }

    @Override
    public void destroy(Context context) {

        if(adView != null) {
            adView.setAdListener(null);
            adView.destroy();
            adView = null;
        }

        // Setting destroyed makes every later load return at its first check.
        destroyed = true;
        attachedObject = null;
        isActive = false;
    }

    @Override
    public View getAdView() {
        return adView;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public String getAdType() {
        // The same string the factory's switch uses to build this provider.
        return "NativeBanner";
    }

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
}
