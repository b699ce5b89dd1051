/*
 * Serves a native ad built from one promoted app that is not yet installed. startLoad fetches the
 * promotion list, and on success NativeAdLoadListener calls checkPromotion, which picks an app by
 * weight, applies its per-package show cap and reports loaded or failed through providerCallback.
 * createAdView then binds NativeAdClickListener to the holder's views and the cover image, raises
 * the app's stored show count and reports the ad shown; a click opens the promotion. ShowTimes
 * keeps those counts in a LocalPreferenceStore, which checkPromotion reads and createAdView
 * writes.
 */
package d.p.b.b.j.ads;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.base.LocalPreferenceStore;
import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import ads.presenter.ViewHolder;
import app.promotion.AppPromotionController;
import app.promotion.AppPromotionController.PromotionApp;
import app.ad.callback.NativeAdCallback;
import app.core.base.ads.provider.data.NativeAdData;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class NativeAdProvider extends app.ads.provider.NativeAdProvider {
    public static final TagLogger LOG = TagLogger.getLogger("ThinkNativeAdProvider");

    /**
     * This points to the views that received a NativeAdClickListener in createAdView; destroy
     * walks them to remove the listeners.
     */
    public WeakReference<List<View>> registeredViews;
    private List<View> registeredViewList;
    /**
     * Chosen by checkPromotion, this app supplies the ad data, cover image and click target, and
     * destroy clears it.
     */
    public PromotionApp promotionApp;

    public NativeAdProvider(Context context, ProviderInfo2 providerInfo) {
        super(context, providerInfo);
    }

    public static void checkPromotion(NativeAdProvider provider) {
        // This reads the cached promotion apps, not a fetch result, and filters out the apps that
        // are already installed.
        List<PromotionApp> promotionApps = AppPromotionController.filterNotInstalled(AppPromotionController.getInstance(provider.context).getCachedPromotionApps());

        if (promotionApps != null && promotionApps.size() > 0) {
            // Get a random promotion app
            provider.promotionApp = AppPromotionController.pickWeightedRandomApp(promotionApps);
            // A null pick from a non-empty list is reported as a failure.
            if (provider.promotionApp == null) {
                LOG.info("No proper ads from ThinkNativeAdsProvider");
                provider.providerCallback.onAdFailed("No promotion App by Weight");
                return;
            }

            // maxShowTimes of the promotion app reached?
            if (provider.promotionApp.packageName != null && provider.promotionApp.maxShowTimes > 0) {
                int showTimes = ShowTimes.getShowTimes(provider.context, provider.promotionApp.packageName);
                // With maxShowTimes 3, a stored count of 3 fails the load and a count of 2 lets it
                // continue. A maxShowTimes of 0 or less, or a null package name, skips this check.
                if (showTimes >= provider.promotionApp.maxShowTimes) {
                    LOG.info("The promotion to " + provider.promotionApp.packageName + " is reach maxShowTimes:" + provider.promotionApp.maxShowTimes + ", cancel show");
                    provider.providerCallback.onAdFailed("No promotion App by maxShowTime");
                    return;
                }

                LOG.info("The promotion times (" + showTimes + ") to " + provider.promotionApp.packageName + " is is less than maxShowTimes:" + provider.promotionApp.maxShowTimes + ", continue show");
            }

            provider.providerCallback.onAdLoaded();
        } else {
            LOG.warn("No promotionApps from server or all promotion apps are installed, cancel show ThinkNativeAds");
            provider.providerCallback.onAdFailed("No promotion Apps");
        }
    }

    public static NativeAdCallback getListener(NativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static void performClick(NativeAdProvider provider) {
        // isLoaded is inherited state; a click before it is set only logs.
        if (!provider.isLoaded) {
            LOG.error("Ad is not loaded, cancel performClick");
            return;
        }

        AppPromotionController.getInstance(provider.context).openPromotion(provider.context, provider.promotionApp);
        provider.providerCallback.onAdClicked();
    }

    @Override
    public void destroy(Context context) {
        // The view list is also held strongly until destroy, so its click listeners are cleared
        // here.
        if (registeredViews != null && registeredViews.get() != null) {
            for (View registeredView : registeredViews.get()) {
                registeredView.setOnClickListener(null);
            }
        }

        promotionApp = null;
        registeredViews = null;
        registeredViewList = null;
        super.destroy(context);
    }

    @Override
    public String getAdUnitId() {
        return "ThinkNativeId";
    }

    @Override
    public long getTimeoutPeriod() {
        // One day in milliseconds, 86,400,000.
        return 24 * 60 * 60 * 1000;
    }

    @Override
    public void startLoad() {
        AppPromotionController.getInstance(context).fetchPromotionApps(new NativeAdLoadListener(this));
        // This fires as soon as the fetch is requested; the load result arrives later through
        // NativeAdLoadListener.
        providerCallback.onAdEvent();
    }

    @Override
    public NativeAdData getNativeAdData() {
        // This returns null until checkPromotion has picked an app, and again after destroy.
        if (promotionApp == null) {
            LOG.error("mPromotionApp is null");
            return null;
        }

        NativeAdData nativeAdData = new NativeAdData();
        nativeAdData.iconUrl = promotionApp.appIconUrl;
        nativeAdData.title = promotionApp.displayName;
        nativeAdData.callToActionText = promotionApp.getItText;
        nativeAdData.promotionText = promotionApp.promotionText;
        nativeAdData.description = promotionApp.description;
        return nativeAdData;
    }

    @Override
    public boolean hasCoverImage() {
        return true;
    }

    @Override
    public String getCoverImageUrl() {
        // This is null when no app is picked.
        return promotionApp == null ? null : promotionApp.promotionPicUrl;
    }

    @Override
    public View createAdView(Context context, ViewHolder viewHolder) {
        if (!isLoaded) {
            LOG.error("Ad is not loaded, cancel registerViewForInteraction");
            return null;
        }
        if (viewHolder == null) {
            return null;
        }

        // The child views are copied into an ArrayList because Arrays.asList gives a fixed-size
        // list, and the cover image may need to be appended.
        List<View> registerViews = new ArrayList<>(Arrays.asList(viewHolder.childViews));
        // If attachCoverImage returns null, only the holder's child views become clickable.
        ImageView coverImageView = attachCoverImage(viewHolder.contentContainer);
        if (coverImageView != null) {
            registerViews.add(coverImageView);
        }

        // Attach click listener to the views required
        for (View view : registerViews) {
            // Each view gets its own listener instance, and all of them route to performClick on
            // this provider.
            view.setOnClickListener(new NativeAdClickListener(this));
        }
        registeredViews = new WeakReference<>(registerViews);
        registeredViewList = registerViews;

        // Increase show times
        if (promotionApp != null && promotionApp.packageName != null) {
            // This uses the same per-package key that ShowTimes reads, so a stored 2 becomes 3,
            // and the next checkPromotion compares 3 with maxShowTimes. The count rises on each
            // createAdView call, not on clicks.
            int showTimes = ShowTimes.getShowTimes(this.context, promotionApp.packageName) + 1;
            ShowTimes.prefs.putInt(this.context, "think_ad_show_times_" + promotionApp.packageName, showTimes);
        }
        providerCallback.onAdShown();
        // The holder's container is returned, not any of the registered views.
        return viewHolder.adContainer;
    }

    public static class ShowTimes {
        public static final LocalPreferenceStore prefs = new LocalPreferenceStore("ThinkNativeAds");

        public static int getShowTimes(Context context, String packageName) {
            // This returns 0 for a package that has no stored count.
            return prefs.getInt(context, "think_ad_show_times_" + packageName, 0);
        }
    }
}
