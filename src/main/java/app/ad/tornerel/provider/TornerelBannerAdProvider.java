/*
 * Wraps one Tornerel banner view per load. Each load discards any previous view, creates a fresh
 * one bound to the unit id, attaches a TornerelBannerAdListener and starts the request. The
 * listener reaches the view and the base class event callback through the static accessors.
 * destroy detaches and frees the view and marks the provider destroyed, after which load does
 * nothing.
 */
package app.ad.tornerel.provider;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

import com.tornerel.ads.core.api.ad.BannerAdView;
import com.tornerel.ads.core.api.listener.AdListener;

import ads.presenter.ProviderInfo2;
import app.ad.callback.BannerAdCallback;
import app.ads.provider.BannerProvider;
import app.base.TagLogger;

public class TornerelBannerAdProvider extends BannerProvider {

    public static final TagLogger LOG8 = TagLogger.getLogger("TornerelBannerAdProvider");
    public String adUnitId;
    public BannerAdView bannerAdView;
    public LinearLayout container;

    public AdListener listener8;

    public TornerelBannerAdProvider(Context context, ProviderInfo2 adUnit, String adUnitId) {
        super(context, adUnit);
        this.adUnitId = adUnitId;
    }

    // 供监听器访问广告视图和回调
    public static BannerAdView getBannerAdView(TornerelBannerAdProvider provider) {
        return provider.bannerAdView;
    }

    /**
     * Returns the same eventListener as the click and fail accessors; each listener callback picks
     * the accessor named for its event.
     */
    public static BannerAdCallback getProviderListener(TornerelBannerAdProvider provider) {
        return provider.eventListener;
    }

    public static BannerAdCallback getClickListener(TornerelBannerAdProvider provider) {
        return provider.eventListener;
    }

    public static BannerAdCallback getFailListener(TornerelBannerAdProvider provider) {
        return provider.eventListener;
    }

    @Override
    public View getAdView() {

        // Prefers the container when one is set, otherwise the bare banner view, which is null
        // before the first load and after destroy.
        return container == null ? bannerAdView : container;
    }

    @Override
    public boolean isAdLoaded() {
        return adLoaded;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void load(Context context) {
        // destroy sets this flag, so a destroyed provider never creates a new view.
        if (destroyed) {
            LOG8.warn("Provider is destroyed, loadAd:" + adUnit);
            return;
        }
        // The view is built from the context given at construction, not from the load argument.
        final Context curContext = this.context;
        if (bannerAdView != null) {
            // The listener is detached first so that events from the old view cannot reach the
            // event callback. If destroy throws, the error is logged and the reload still goes
            // ahead.
            bannerAdView.setAdListener(null);
            try {
                bannerAdView.destroy();
            } catch (Exception e) {
                LOG8.warnWithThrowable("destroy AdView throw exception", e);
            }
        }

        bannerAdView = new BannerAdView(curContext);
        bannerAdView.setAdUnitId(adUnitId);
        listener8 = new TornerelBannerAdListener(this);
        bannerAdView.setAdListener(listener8);
        try {
            bannerAdView.loadAd();
            // onAdEvent is reported only if loadAd returns without throwing; a thrown exception
            // becomes onAdFailed with its message instead.
            eventListener.onAdEvent();
        }catch (Exception e){
            LOG8.errorWithStack(e);
            this.eventListener.onAdFailed("LoadAd error:" + e.getMessage());
        }

    }

    @Override
    public void destroy(Context context) {
        if (bannerAdView != null) {
            bannerAdView.setAdListener(null);
            try {
                bannerAdView.destroy();
            }
            catch (Exception e) {
                LOG8.warnWithThrowable("destroy AdView throw exception", e);
            }
            bannerAdView = null;
        }

        if (container != null) {
            container = null;
        }

        listener8 = null;
        // Marks the provider dead so that later load calls return early, and clears the base
        // listener and timeout flag.
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    public boolean isRefreshEnabled() {
        // Reports that automatic refresh is off for this provider.
        return false;
    }
}
