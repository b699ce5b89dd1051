/*
 * Adapts a Google unified native ad to the CustomNative contract. The constructor builds an
 * AdLoader that stores each loaded ad in mUnifiedNativeAd and forwards SDK callbacks to
 * getAdListener(); it only builds mAdLoader and sends no request itself. getAdView then copies the
 * ad's assets into a NativeAdLayout, wraps its root in a UnifiedNativeAdView, registers the
 * interactive views and binds the ad. getAdView, getFeedType and hasMedia all read
 * mUnifiedNativeAd, so they need a completed load first. mLastAd keeps at most one earlier ad
 * alive until a view is bound or destroy runs.
 */
package com.tornerel.ads.mediation.nativead;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomNative;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

import java.util.List;

public abstract class BaseGoogleNative extends CustomNative {
    public Context mContext;
    public UnifiedNativeAd mUnifiedNativeAd;
    public UnifiedNativeAd mLastAd;
    public AdListener mAdListener;
    public AdLoader mAdLoader;

    /**
     * Server extras are read twice: once to initialize GoogleAdHelper and once to get the ad unit
     * id passed to AdLoader.Builder.
     */
    public BaseGoogleNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mContext = context;
        GoogleAdHelper.init(mContext, lineItem.getServerExtras());

        // Video creatives start muted; these options apply to every ad this loader returns.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();

        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();

        AdLoader.Builder builder = new AdLoader.Builder(mContext,
                GoogleAdHelper.getAdUnitId(lineItem.getServerExtras()));

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd ad) {
                // A null ad is reported as NO_FILL with an appended message, and the held ads are
                // left untouched.
                if (ad == null) {
                    getAdListener().onAdFailedToLoad(
                            AdError.NO_FILL().appendError("onUnifiedNativeAdLoaded But ad is Null"));
                    return;
                }
                // Trace: first load A leaves mLastAd null and sets current to A. Second load B
                // moves A into mLastAd and sets current to B. Third load C finds mLastAd still
                // set, destroys B and sets current to C, so at most two ads stay alive.
                if (mLastAd != null) {
                    // The current ad was never bound to a view, so it is released here.
                    mUnifiedNativeAd.destroy();
                } else {
                    mLastAd = mUnifiedNativeAd;
                }
                mUnifiedNativeAd = ad;
                LogUtil.i(TAG, "on UnifiedAd Loaded");
                getAdListener().onAdLoaded();
            }
        });

        // Maps Google SDK lifecycle callbacks onto the mediation listener; onAdClicked and
        // onAdLoaded are left empty, so clicks are reported only through onAdOpened.
        mAdListener = new AdListener() {
            @Override
            public void onAdClicked() {
            }

            @Override
            public void onAdClosed() {
                getAdListener().onAdClosed();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                // The numeric SDK error code is translated by GoogleAdHelper.getAdError before
                // being passed on.
                getAdListener().onAdFailedToLoad(GoogleAdHelper.getAdError(errorCode));
            }

            @Override
            public void onAdImpression() {
                // An SDK impression is reported upward as the ad being shown.
                getAdListener().onAdShown();
            }

            @Override
            public void onAdLeftApplication() {

                LogUtil.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdLoaded() {
            }

            // Google reports a click as the ad being opened
            @Override
            public void onAdOpened() {
                getAdListener().onAdClicked();
            }
        };

        // The same listener instance is attached to the loader, so load failures and impressions
        // arrive through mAdListener.
        mAdLoader = builder.withNativeAdOptions(adOptions)
                .withAdListener(mAdListener)
                .build();
    }

    /**
     * Builds a new "AD" label for each getAdView call, with 6dp horizontal and 2dp vertical
     * padding and 10dip text, placed in the layout's AdChoices slot.
     */
    private View getAdChoicesView() {
        TextView adChoices = new TextView(mContext);
        adChoices.setPadding(ScreenUtil.dp2px(mContext, 6), ScreenUtil.dp2px(mContext, 2), ScreenUtil.dp2px(mContext, 6), ScreenUtil.dp2px(mContext, 2));
        adChoices.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        adChoices.setTextColor(Color.parseColor("#03AECD"));
        adChoices.setText("AD");
        adChoices.setBackgroundColor(Color.parseColor("#EAEAEA"));
        return adChoices;
    }

    /**
     * Only the first image is checked: it counts if it has a drawable or a non-empty URI.
     * Otherwise the result is true only when a video controller exists and reports video content.
     */
    private boolean hasMedia() {
        List<NativeAd.Image> images = mUnifiedNativeAd.getImages();
        if (images != null && !images.isEmpty()) {
            NativeAd.Image image = images.get(0);
            if ((image.getDrawable() != null) || (image.getUri() != null && !TextUtils.isEmpty(image.getUri().toString())))
                return true;
        }
        VideoController vc = mUnifiedNativeAd.getVideoController();
        return !(vc == null || !vc.hasVideoContent());
    }

    @Override
    public void destroy() {
        // Releases the older ad first, then the current one; mUnifiedNativeAd keeps its reference
        // after being destroyed.
        if (mLastAd != null) {
            mLastAd.destroy();
            mLastAd = null;
        }
        if (mUnifiedNativeAd != null)
            mUnifiedNativeAd.destroy();
    }

    @Override
    public View getAdView(NativeAdLayout nativeAdLayout) {
        // Text assets are copied as returned by the ad, including nulls; the layout decides how to
        // show them.
        nativeAdLayout.setTitle(mUnifiedNativeAd.getHeadline());
        nativeAdLayout.setBody(mUnifiedNativeAd.getBody());
        nativeAdLayout.setAdvertiser(mUnifiedNativeAd.getAdvertiser());
        nativeAdLayout.setCallToAction(mUnifiedNativeAd.getCallToAction());

        NativeAd.Image iconImage = mUnifiedNativeAd.getIcon();
        if (iconImage != null) {
            // A drawable icon is preferred; the URI string is used only when no drawable is
            // present.
            if (iconImage.getDrawable() != null) {
                nativeAdLayout.setIcon(iconImage.getDrawable());
            } else if (iconImage.getUri() != null) {
                nativeAdLayout.setIcon(iconImage.getUri().toString());
            }
        }

        MediaView mediaView = null;
        // A MediaView is created only when the layout has a media slot and the ad has an image or
        // video; otherwise it stays null and is never registered.
        if (nativeAdLayout.hasMediaViewLayout() && hasMedia()) {
            mediaView = new MediaView(mContext);
            nativeAdLayout.setMediaView(mediaView);
        }
        nativeAdLayout.setAdChoicesView(getAdChoicesView());

        // The star rating is optional; when it is null the layout's rating is left unset.
        Double d = mUnifiedNativeAd.getStarRating();
        if (d != null) {
            nativeAdLayout.setRating(d);
        }

        nativeAdLayout.setPrice(mUnifiedNativeAd.getPrice());
        nativeAdLayout.setStore(mUnifiedNativeAd.getStore());

        UnifiedNativeAdView unifiedNativeAdView = new UnifiedNativeAdView(mContext);

        // The root is detached first because an Android view can have only one parent, and addView
        // fails on a view that already has one.
        ViewUtil.removeFromParent(nativeAdLayout.getRootLayout());
        unifiedNativeAdView.addView(nativeAdLayout.getRootLayout());
        // Only the areas the layout flags as interactive are registered with the SDK, so only
        // those views respond as ad assets; the rating view counts if either its text or its bar
        // is flagged.
        InteractiveArea interactiveArea = nativeAdLayout.getInteractiveArea();
        if (interactiveArea.hasTitle()) {
            unifiedNativeAdView.setHeadlineView(nativeAdLayout.getTitle());
        }
        if (interactiveArea.hasBody()) {
            unifiedNativeAdView.setBodyView(nativeAdLayout.getBody());
        }
        if (interactiveArea.hasAdvertiser()) {
            unifiedNativeAdView.setAdvertiserView(nativeAdLayout.getAdvertiser());
        }
        if (interactiveArea.hasCallToAction()) {
            unifiedNativeAdView.setCallToActionView(nativeAdLayout.getCallToAction());
        }
        if (interactiveArea.hasIconLayout()) {
            unifiedNativeAdView.setIconView(nativeAdLayout.getIconLayout());
        }
        if (mediaView != null) {
            unifiedNativeAdView.setMediaView(mediaView);
        }
        if (interactiveArea.hasStore()) {
            unifiedNativeAdView.setStoreView(nativeAdLayout.getStore());
        }
        if (interactiveArea.hasPrice()) {
            unifiedNativeAdView.setPriceView(nativeAdLayout.getPrice());
        }
        if (interactiveArea.hasRatingTextView() || interactiveArea.hasRatingBar()) {
            unifiedNativeAdView.setStarRatingView(nativeAdLayout.getRatingView());
        }

        // The ad is bound only after every asset view is registered, and the older ad is released
        // right after binding.
        unifiedNativeAdView.setNativeAd(mUnifiedNativeAd);
        // the previously loaded ad is no longer shown
        if (mLastAd != null) {
            mLastAd.destroy();
            mLastAd = null;
        }
        return unifiedNativeAdView;
    }

    @Override
    public FeedType getFeedType() {
        // Returns VIDEO only when a video controller exists and reports video content; an
        // image-only ad, for example, returns LARGE_IMAGE.
        VideoController vc = mUnifiedNativeAd.getVideoController();
        if (vc == null || !vc.hasVideoContent()) {

            return FeedType.LARGE_IMAGE;
        } else {
            return FeedType.VIDEO;
        }
    }
}
