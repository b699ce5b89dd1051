/*
 * Fetches a Tornerel mixed view ad and hands back a view rendered by the SDK. Loading is deferred:
 * startLoad creates the MixViewAd, attaches a TornerelMixNativeAdListener and makes the request.
 * The listener reports results to the base class providerCallback through the static accessors.
 * createAdView builds the SDK layout from the presenter's view ids, adjusts the cover area and
 * reports the ad as shown. No image url or native data is exposed, so callers must use the view.
 */
package app.ad.tornerel.provider;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.tornerel.ads.core.api.ad.MixViewAd;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.Network;

import ads.presenter.ProviderInfo2;
import ads.presenter.ViewHolder;
import ads.presenter.ViewIds;
import app.ad.callback.NativeAdCallback;
import app.core.base.ads.provider.data.NativeAdData;
import app.ads.provider.NativeAdProvider;
import app.base.TagLogger;

public class TornerelMixNativeAdProvider extends NativeAdProvider {

    public static final TagLogger LOG11 = TagLogger.getLogger("TornerelMixNativeAdProvider");
    public String adUnitId;
    public MixViewAd mixViewAd;
    public AdListener listener11;

    public TornerelMixNativeAdProvider(Context context, ProviderInfo2 adUnit, String adUnitId) {
        super(context, adUnit);
        this.adUnitId = adUnitId;
    }

    // 供监听器访问广告对象和回调
    public static MixViewAd getMixViewAd(TornerelMixNativeAdProvider provider) {
        return provider.mixViewAd;
    }

    /**
     * All three callback accessors return the same providerCallback.
     */
    public static NativeAdCallback getFailListener(TornerelMixNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAdCallback getClickListener(TornerelMixNativeAdProvider provider) {
        return provider.providerCallback;
    }

    public static NativeAdCallback getProviderListener(TornerelMixNativeAdProvider provider) {
        return provider.providerCallback;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public long getTimeoutPeriod() {
        // 3600 * 1000 ms = 3,600,000 ms, which is one hour.
        return 3600 * 1000;
    }

    @Override
    public String getAdType() {
        return "MixNative";
    }

    @Override
    public boolean isLoadDeferred() {
        // Returns true; the actual SDK request is made in startLoad.
        return true;
    }

    @Override
    @SuppressLint("ObsoleteSdkInt")
    public void startLoad() {
        int sdkVersion = Build.VERSION.SDK_INT;

        // The listener is created first so that it is attached before loadAd runs.
        listener11= new TornerelMixNativeAdListener(this);
        mixViewAd = new MixViewAd(context);
        mixViewAd.setAdUnitId(adUnitId);
        mixViewAd.setAdListener(listener11);
        mixViewAd.loadAd();
        // onAdEvent follows the request; the load result comes later through the listener.
        providerCallback.onAdEvent();
    }


    @Override
    public View createAdView(Context context, ViewHolder holder) {
        // isLoaded comes from the base class. Both guards return null without reporting a shown
        // event.
        if (!isLoaded) {
            LOG11.info("Not fetched, cancel registerViewForInteraction");
            return null;
        }
        if (mixViewAd == null) {
            return null;
        }

        // Each resource id in the presenter's view ids is mapped onto the matching slot of the SDK
        // layout, on top of the provider's layoutRes.
        ViewIds viewIds = this.adConfig;
        NativeAdLayout nativeAdLayout = NativeAdLayout.Builder()
                .setLayoutId(layoutRes)
                .setTitleId(viewIds.titleViewResId)
                .setAdChoicesLayoutId(viewIds.adChoiceContainerId)
                .setBodyId(viewIds.shortDescViewResId)
                .setCallToActionId(viewIds.callToActionViewResId)
                .setIconLayoutId(viewIds.iconContainerId)
                .setMediaViewLayoutId(viewIds.coverContainerId)
                .build();

        View adView = mixViewAd.getAdView(context, nativeAdLayout);

        // Cover adjustments run only when the SDK returned a view and a cover container id greater
        // than zero is configured.
        if (adView != null && this.adConfig.coverContainerId > 0) {
            Network network = mixViewAd.getReadyLineItem().getNetwork();
            // For line items served through the admob network, the layout's ad-choice container is
            // hidden.
            if (network != null && "admob".equalsIgnoreCase(network.getNetworkName())) {
                View privacyView = adView.findViewById(this.adConfig.adChoiceContainerId);
                if (privacyView != null) {
                    privacyView.setVisibility(View.GONE);
                }
            }

            ViewGroup adContainer = adView.findViewById(this.adConfig.coverContainerId);
            if (adContainer != null && adContainer.getChildCount() > 0) {
                // Only the last child of the cover container is adjusted. An ImageView gets
                // CENTER_CROP directly. A non-empty ViewGroup is centred in a RelativeLayout
                // parent, and its first child gets CENTER_CROP if it is an ImageView. Example: a
                // container holding [FrameLayout[ImageView]] gets its inner image cropped.
                View lastView = adContainer.getChildAt(adContainer.getChildCount() - 1);
                if (lastView instanceof ImageView) {
                    ((ImageView) lastView).setScaleType(ImageView.ScaleType.CENTER_CROP);
                } else {
                    if (lastView instanceof ViewGroup && ((ViewGroup) lastView).getChildCount() > 0) {
                        ViewGroup.LayoutParams lp = lastView.getLayoutParams();
                        if (lp instanceof RelativeLayout.LayoutParams) {
                            ((RelativeLayout.LayoutParams) lp).addRule(RelativeLayout.CENTER_IN_PARENT);
                        }
                        View child = ((ViewGroup) lastView).getChildAt(0);
                        if (child instanceof ImageView) {
                            ((ImageView) child).setScaleType(ImageView.ScaleType.CENTER_CROP);
                        }
                    }
                }

            }

        }

        // Reached whenever both guards pass, even if the SDK returned no view.
        providerCallback.onAdShown();

        return adView;
    }

    @Override
    public void destroy(Context context) {
        if (mixViewAd != null) {
            mixViewAd.destroy();
            mixViewAd = null;
        }

        listener11 = null;

        // The SDK ad is destroyed and the listener dropped before the base class cleanup runs.
        super.destroy(context);
    }

    @Override
    public String getCoverImageUrl() {
        // Content is exposed only through the view from createAdView, so there is no cover url and
        // no native data, and hasCoverImage is false.
        return null;
    }

    @Override
    public NativeAdData getNativeAdData() {
        return null;
    }

    @Override
    public boolean hasCoverImage() {
        return false;
    }


}
