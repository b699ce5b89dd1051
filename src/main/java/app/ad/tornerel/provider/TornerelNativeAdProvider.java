/*
 * Loads a Tornerel native ad and lets the SDK build its view from the layout resource ids in the
 * provider config. startLoad creates the ad with a TornerelNativeAdListener, which reaches back
 * into this provider through the static getters. Once isLoaded is set, createAdView asks the SDK
 * for the view, then center-crops the cover image it finds. destroy releases the SDK ad before the
 * base class cleanup runs.
 */
package app.ad.tornerel.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tornerel.ads.core.api.ad.nativead.NativeAd;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;

import ads.presenter.ProviderInfo2;
import ads.presenter.ViewHolder;
import app.core.base.ads.provider.data.NativeAdData;
import app.ad.callback.NativeAdCallback;
import app.base.TagLogger;

/**
 * Wraps a Tornerel NativeAd. The SDK builds the ad view itself, so no NativeAdData or cover image
 * is exposed and those getters always return null or false.
 */
public class TornerelNativeAdProvider extends app.ads.provider.NativeAdProvider {
    public static final TagLogger logger = TagLogger.getLogger("TornerelNativeAdProvider");

    public String adUnitId;
    public NativeAd nativeAd;
    public AdListener adListener;


    public TornerelNativeAdProvider(Context context, ProviderInfo2 config, String adUnitId) {
        super(context, config);
        this.adUnitId = adUnitId;
    }

    // for the listener: the ad and the provider's callback
    public static NativeAd getNativeAd(TornerelNativeAdProvider provider) {
        return provider.nativeAd;
    }

    public static NativeAdCallback getProviderListener(TornerelNativeAdProvider provider) {
        return provider.providerCallback;
    }

    /**
     * This getter and the two around it all return the same providerCallback, so load, failure and
     * click events reach one callback object.
     */
    public static NativeAdCallback getFailListener(TornerelNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAdCallback getClickListener(TornerelNativeAdProvider provider) {
        return provider.providerCallback;
    }

    @Override
    public long getTimeoutPeriod() {
        // 60 * 60 * 1000 = 3,600,000 ms, which is one hour, twice the rewarded provider's period.
        return 60 * 60 * 1000L;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public void destroy(Context context) {
        if (nativeAd != null) {
            nativeAd.destroy();
            // With the field set to null, createAdView returns null for this provider after
            // destroy.
            nativeAd = null;
        }
        adListener = null;
        // The base cleanup runs only after the SDK ad and listener have been released.
        super.destroy(context);
    }


    @SuppressLint("ObsoleteSdkInt")
    @Override
    public void startLoad() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Each call creates a new listener and ad and overwrites both fields.
        adListener = new TornerelNativeAdListener(this);
        nativeAd = new NativeAd(context);
        nativeAd.setAdUnitId(adUnitId);
        nativeAd.setAdListener(adListener);
        nativeAd.loadAd();
        // Reports that the request was sent. Success or failure comes later through the listener.
        providerCallback.onAdEvent();
    }


    @Override
    public boolean isLoadDeferred() {
        return true;
    }

    @Override
    public NativeAdData getNativeAdData() {
        return null;
    }

    @Override
    public String getCoverImageUrl() {
        return null;
    }

    @Override
    public boolean hasCoverImage() {
        return false;
    }

    @Override
    public View createAdView(Context context, ViewHolder view) {
        // isLoaded is checked before nativeAd. Either guard returns null, so callers must be ready
        // for a missing view.
        if (!isLoaded) {
            logger.info("Not fetched, cancel registerViewForInteraction");
            return null;
        }

        if (nativeAd == null) {
            return null;
        }

        // Maps each config resource id to its SDK layout slot. The interactive area lists the
        // title, body, call-to-action, icon, media and custom views.
        NativeAdLayout adLayout = NativeAdLayout.Builder()
                .setLayoutId(layoutRes)
                .setTitleId(adConfig.titleViewResId)
                .setAdChoicesLayoutId(adConfig.adChoiceContainerId)
                .setBodyId(adConfig.shortDescViewResId)
                .setCallToActionId(adConfig.callToActionViewResId)
                .setIconLayoutId(adConfig.iconContainerId)
                .setMediaViewLayoutId(adConfig.coverContainerId)
                .setInteractiveArea(InteractiveArea
                        .Builder()
                        .addTitle()
                        .addBody()
                        .addCallToAction()
                        .addIconLayout()
                        .addMediaViewLayout()
                        .addCustomView()
                        .build())
                .build();

        View adView = nativeAd.getAdView(context, adLayout);

        // 이미지 센터로 나오도록 한다.
        if (adView != null && adConfig.coverContainerId > 0) {
            ViewGroup mediaLayout = adView.findViewById(adConfig.coverContainerId);
            if (mediaLayout != null && mediaLayout.getChildCount() > 0) {
                // The last child of the media container is taken as the media view; with three
                // children, that is index 2.
                View mainView = mediaLayout.getChildAt(mediaLayout.getChildCount() - 1);
                if (mainView instanceof ImageView) {
                    ((ImageView) mainView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else if (mainView instanceof ViewGroup && ((ViewGroup) mainView).getChildCount() > 0) {
                    ViewGroup.LayoutParams params = mainView.getLayoutParams();
                    if (params instanceof RelativeLayout.LayoutParams) {
                        ((RelativeLayout.LayoutParams) params).addRule(RelativeLayout.CENTER_IN_PARENT);
                    }
                    View subView = ((ViewGroup) mainView).getChildAt(0);
                    if (subView instanceof ImageView) {
                        ((ImageView) subView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                    }
                }
            }
        }

        // onAdShown is reported when the view is built, not when it appears on screen. It is also
        // reported when the SDK returns a null view.
        providerCallback.onAdShown();
        return adView;
    }
}
