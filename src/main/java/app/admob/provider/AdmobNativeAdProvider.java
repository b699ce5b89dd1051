/*
 * Loads Admob unified native ads and binds them into views the app supplies. startLoad builds an
 * AdLoader with two listeners: NativeAdLoadedListener stores the loaded ad in nativeAd, and
 * NativeAdListener passes on failures, clicks and impressions; both end in the base class's
 * providerCallback. createAdView then wraps the ViewHolder's views in a UnifiedNativeAdView and
 * registers them with the ad, while getNativeAdData copies the ad's text and image URLs into a
 * NativeAdData. Neither produces a result until a loaded ad has been delivered, and destroy
 * releases that ad.
 */
package app.admob.provider;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.welvelix.common.ad.admob.AspectRatioAdmobMediaView;

import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import ads.presenter.ViewHolder;
import app.ads.provider.NativeAdProvider;
import app.ad.callback.NativeAdCallback;
import app.core.base.ads.provider.data.NativeAdData;

import java.util.List;

public class AdmobNativeAdProvider extends NativeAdProvider {

    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));

    public UnifiedNativeAd nativeAd;
    public AdListener adListener;
    public String imageUrl;
    public String adUnitId;

    public boolean hasVideo;

    public AdmobNativeAdProvider(Context context, ProviderInfo2 adProviderInfo, String adUnitId) {
        super(context, adProviderInfo);

        this.adUnitId = adUnitId;
    }

    @Override
    public void startLoad() {

        // A fresh listener for each load, kept in a field so destroy can clear it.
        adListener = new app.admob.provider.NativeAdListener(this);

        // The base class's autoRefresh flag decides whether video ads start muted.
        logger.info("VideoStartMuted: " + autoRefresh);
        AdLoader adLoader = new AdLoader.Builder(context, adUnitId)
                .forUnifiedNativeAd(new NativeAdLoadedListener(this))
                .withAdListener(adListener)
                .withNativeAdOptions(new NativeAdOptions.Builder()
                        .setReturnUrlsForImageAssets(true).setVideoOptions(new VideoOptions.Builder()
                                .setStartMuted(autoRefresh).build())
                        .build())
                .build();
        PublisherAdRequest publisherAdRequest = new PublisherAdRequest.Builder().build();
        adLoader.loadAd(publisherAdRequest);
        // Fired once the request is sent; the ad itself arrives later in NativeAdLoadedListener.
        providerCallback.onAdEvent();
    }

    @Override
    public boolean hasCoverImage() {
        return hasVideo;
    }

    @Override
    public String getCoverImageUrl() {
        // Set only as a side effect of getNativeAdData, so it stays null until that has run on an
        // ad with at least one image.
        return imageUrl;
    }

    @Override
    public View createAdView(Context context, ViewHolder viewHolder) {
        UnifiedNativeAdView adView = null;

        // Both error cases return null after reporting an ad_provider_error event.
        if (!isLoaded) {
            logger.info("Not fetched, cancel registerViewForInteraction");
            reportEvent("ad_provider_error", "[Acme]Show while not Fetched");
        } else if (nativeAd == null) {
            reportEvent("ad_provider_error", "[Acme]Show while mNativeAd is null");
        } else {
            adView = new UnifiedNativeAdView(context);
            // The app's own layout becomes a child of the SDK view, so the returned view is the
            // one to attach to the screen.
            adView.addView(viewHolder.adContainer, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            // Registering these asset views lets the SDK track clicks on them.
            adView.setHeadlineView(viewHolder.titleView);
            adView.setBodyView(viewHolder.bodyView);
            adView.setCallToActionView(viewHolder.ctaView);
            adView.setIconView(viewHolder.iconView);
            if (viewHolder.contentContainer != null) {
                UnifiedNativeAd.MediaContent mediaContent = nativeAd.getMediaContent();
                if (mediaContent != null) {
                    logger.info("MediaContent AspectRatio: " + mediaContent.getAspectRatio());
                }

                // A video ad gets a media view placed in contentContainer; otherwise the base
                // class helper attaches a cover image, which is registered only if one was
                // created.
                if (nativeAd.getVideoController() != null && nativeAd.getVideoController().hasVideoContent()) {
                    logger.info("Show Native Video Ad.");
                    AspectRatioAdmobMediaView mediaView = new AspectRatioAdmobMediaView(this.context);
                    // With center crop on, the media view is forced to a 16:9 ratio.
                    if (isCenterCrop) {
                        mediaView.setRatio(16, 9);
                    }
                    // Clearing the container first keeps a reused holder from still showing an
                    // earlier cover.
                    viewHolder.contentContainer.removeAllViews();
                    viewHolder.contentContainer.addView(mediaView, new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
                    adView.setMediaView(mediaView);
                } else {
                    logger.info("Show Native Image Ad.");
                    ImageView imageView = attachCoverImage(viewHolder.contentContainer);
                    if (imageView != null) {
                        adView.setImageView(imageView);
                    }
                }

            } else {
                logger.info("No cover view container, don't show cover");
            }
            // Called after every asset view is registered, because the SDK binds the ad to the
            // views set at this point.
            adView.setNativeAd(nativeAd);
            // onAdShown is reported as soon as the view is bound, before it is attached to any
            // window.
            providerCallback.onAdShown();
        }
        return adView;
    }

    @Override
    public NativeAdData getNativeAdData() {
        // Null until NativeAdLoadedListener has stored an ad, and again after destroy.
        if (nativeAd == null) {
            return null;
        }

        NativeAdData nativeAdData = new NativeAdData();

        nativeAdData.title = nativeAd.getHeadline();
        nativeAdData.description = nativeAd.getBody();
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is used; its URL is cached in imageUrl for getCoverImageUrl.
        if (images != null && images.size() > 0) {
            imageUrl = images.get(0).getUri().toString();
        }
        hasVideo = !nativeAd.getVideoController().hasVideoContent();
        // iconUrl stays unset when the ad has no icon.
        if (nativeAd.getIcon() != null) {
            nativeAdData.iconUrl = nativeAd.getIcon().getUri().toString();
        }
        nativeAdData.callToActionText = nativeAd.getCallToAction();

        return nativeAdData;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy(Context context) {
        // The SDK ad is destroyed before the base class cleans up its own state.
        if (nativeAd != null) {
            nativeAd.destroy();
        }
        nativeAd = null;
        adListener = null;
        super.destroy(context);
    }

    @Override
    public long getTimeoutPeriod() {
        return 3600_000L;
    }

    /**
     * These four accessors are used by the two listeners, and each returns the same
     * providerCallback.
     */
    NativeAdCallback getEntityForView() {
        return providerCallback;
    }

    NativeAdCallback getEntityForLoaded() {
        return providerCallback;
    }


    NativeAdCallback getEntityForLoad() {
        return providerCallback;
    }

    NativeAdCallback getEntityForImpression() {
        return providerCallback;
    }
}
