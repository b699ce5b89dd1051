/*
 * Wraps a MoPub banner view as a BannerProvider. The constructor maps the requested height to one
 * of MoPub's fixed banner sizes. Each load() call throws away any earlier view and builds a new
 * one wired to a new MoPubBannerListener, which reports results back through eventListener.
 * destroy() releases the view and marks the provider destroyed, and from then on load() does
 * nothing.
 */
package ad.mopub.provider;

import android.content.Context;
import android.view.View;

import com.mopub.mobileads.MoPubView;

import app.base.TagLogger;
import app.ads.config.AdSize2;
import ads.presenter.ProviderInfo2;
import app.ads.provider.BannerProvider;
import app.ad.callback.AdProviderCallback;

public class MoPubBannerProvider extends BannerProvider {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    public String adUnitId;
    public MoPubView.MoPubAdSize adSize;
    public MoPubView bannerView;

    public MoPubView.BannerAdListener bannerListener;

    public MoPubBannerProvider(Context context, ProviderInfo2 adUnit, String adUnitId, AdSize2 adSize) {
        super(context, adUnit);
        this.adUnitId = adUnitId;

        // Picks the largest fixed size that fits within the requested height. For example, a
        // height of 100 gives HEIGHT_90, 260 gives HEIGHT_250, and 40 or a null size gives
        // HEIGHT_50.
        if (adSize != null) {
            int height = adSize.height;
            if (height >= 280) {
                this.adSize = MoPubView.MoPubAdSize.HEIGHT_280;
            } else if (height >= 250) {
                this.adSize = MoPubView.MoPubAdSize.HEIGHT_250;
            } else if (height >= 90) {
                this.adSize = MoPubView.MoPubAdSize.HEIGHT_90;
            } else {
                this.adSize = MoPubView.MoPubAdSize.HEIGHT_50;
            }
        } else {
            this.adSize = MoPubView.MoPubAdSize.HEIGHT_50;
        }
    }

    // Accessors used by MoPubBannerListener
    public static AdProviderCallback getLoadListener(MoPubBannerProvider provider) {
        return provider.eventListener;
    }

    /**
     * All three accessors return the same eventListener, so load, failure and click events share
     * one callback.
     */
    public static AdProviderCallback getFailListener(MoPubBannerProvider provider) {
        return provider.eventListener;
    }

    public static AdProviderCallback getClickListener(MoPubBannerProvider provider) {
        return provider.eventListener;
    }

    /**
     * Allows a banner request up to 60,000 ms (60 seconds).
     */
    @Override
    public long getMaxRequestTimeout() {
        // Override parent class
        return 60 * 1000;
    }

    @Override
    public View getAdView() {
        return this.bannerView;
    }

    @Override
    public void load(Context context) {

        // Once destroy() has run, a load request is only logged and ignored.
        if (destroyed) {
            logger.warn("Provider is destroyed, loadAd:" + adUnit);
            return;
        }

        // The context passed in is replaced, so the new view is always built with the context the
        // provider was constructed with.
        context = this.context;

        // The old view's listener is detached before it is destroyed, so late callbacks from it
        // cannot reach the provider after the new view takes over. A failure during destroy is
        // logged and loading goes on.
        if (bannerView != null) {
            // stop old view
            bannerView.setBannerAdListener(null);
            try {
                bannerView.destroy();
            } catch (Exception e) {
                logger.warnWithThrowable("destroy AdView throw exception", e);
            }
        }

        bannerView = new MoPubView(context, null);
        bannerView.setAdUnitId(adUnitId);
        bannerView.setAdSize(adSize);

        bannerListener = new MoPubBannerListener(this);
        bannerView.setBannerAdListener(bannerListener);

        try {
            bannerView.loadAd();
            // onAdEvent marks that the request has started. Whether it loaded arrives later
            // through the listener.
            eventListener.onAdEvent();
        } catch (Exception e) {
            logger.errorWithStack(e);
            // A failure thrown synchronously by loadAd is reported through the same failure path
            // the listener uses.
            eventListener.onAdFailed("LoadAd error:" + e.getMessage());
        }
    }

    @Override
    public void destroy(Context context) {
        // Clears the view, the listener and the request state, so a provider that is destroyed
        // twice does no harm.
        if (bannerView != null) {
            bannerView.setBannerAdListener(null);
            try {
                bannerView.destroy();
            } catch (Exception e) {
                logger.warnWithThrowable("destroy AdView throw exception", e);
            }
            bannerView = null;
        }
        bannerListener = null;
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean isAdLoaded() {
        return false;
    }
}
