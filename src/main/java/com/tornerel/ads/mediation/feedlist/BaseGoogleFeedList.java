/*
 * Adapts Google Mobile Ads unified native ads to the CustomFeedList feed contract. The constructor
 * initialises the SDK through GoogleAdHelper and builds an AdLoader with two callbacks. The first
 * collects each delivered ad into mNativeAdList under mLock and reports success or no-fill once
 * loading stops or mCount ads have arrived. The second forwards close, failure, impression and
 * open events to the feed listener. loadAd resets the list and records the requested count,
 * getFeedList wraps the collected ads in Feeds and remembers them so a later click can be matched
 * back, getView binds one ad into a NativeAdLayout inside a UnifiedNativeAdView, and destroy
 * releases the collected ads.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

import java.util.ArrayList;
import java.util.List;

public class BaseGoogleFeedList extends CustomFeedList<UnifiedNativeAd> {

    /**
     * Ads delivered by the loader. The loaded callback, loadAd, getFeedList and destroy all touch
     * this list inside mLock.
     */
    public List<UnifiedNativeAd> mNativeAdList = new ArrayList<>();
    /**
     * Serialises access to mNativeAdList between the SDK's loaded callback and the caller-facing
     * methods.
     */
    public final Object mLock = new Object();
    public AdLoader mAdLoader;
    /**
     * Number of ads requested, captured in loadAd. The loaded callback reports a result as soon as
     * the list reaches this size.
     */
    public int mCount;
    public Context mContext;
    public AdListener mAdListener;
    /**
     * Every Feed handed out by getFeedList, kept so onAdOpened can look up the Feed that wraps a
     * given ad.
     */
    public List<Feed<UnifiedNativeAd>> mFeedList = new ArrayList<>();


    public BaseGoogleFeedList(Context context, ILineItem lineItem) {
        super(context, lineItem);
        mContext = context;
        // 初始化Google AdMob
        GoogleAdHelper.init(mContext, lineItem.getServerExtras());
        // Video ads start muted, and these options are attached to the loader at the end of the
        // constructor.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .setStartMuted(true)
                .build();
        NativeAdOptions adOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();
        // The ad unit id is read from the same server-extras map that was passed to init above.
        AdLoader.Builder builder =
                new AdLoader.Builder(mContext, GoogleAdHelper.getAdUnitId(lineItem.getServerExtras()));
        builder.forUnifiedNativeAd(
                new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {
                    @Override
                    public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                        synchronized (mLock) {
                            // A null ad is not stored, but it still runs the completion check
                            // below, so a final null delivery can still produce a result.
                            if (unifiedNativeAd != null) {
                                LogUtil.d(TAG, "onUnifiedNativeAdLoaded");
                                mNativeAdList.add(unifiedNativeAd);
                            }
                            // 加载结束或已达到请求数量时回调结果
                            if (!mAdLoader.isLoading() || mNativeAdList.size() == mCount) {
                                // Loading has finished with nothing stored, so no-fill is reported
                                // instead of success.
                                if (mNativeAdList.isEmpty()) {
                                    getFeedAdListener().onAdFailedToLoad(AdError.NO_FILL()
                                            .appendError("onUnifiedNativeAdLoaded But List is Empty"));
                                } else {
                                    getFeedAdListener().onAdLoaded();
                                }
                            }
                        }
                    }
                });
        // Per-request events are forwarded here. Clicks are reported through onAdOpened, and load
        // success comes from the per-ad callback above, which is why onAdClicked and onAdLoaded
        // stay empty.
        mAdListener = new AdListener() {
            @Override
            public void onAdClosed() {
                getFeedAdListener().onAdClosed(null);
            }

            @Override
            public void onAdFailedToLoad(int i) {
                // The SDK's integer error code is converted into the module's AdError by
                // GoogleAdHelper.
                getFeedAdListener().onAdFailedToLoad(GoogleAdHelper.getAdError(i));
            }

            @Override
            public void onAdImpression() {
                getFeedAdListener().onAdShown(null);
            }

            @Override
            public void onAdLeftApplication() {
                LogUtil.d(TAG, "onAdLeftApplication");
            }

            @Override
            public void onAdOpened() {
                // 请求数量为一个时返回对应的Feed，否则无法确定被点击的广告，返回null
                if (getCount() == 1 && !mNativeAdList.isEmpty()) {
                    // Searches the Feeds previously returned by getFeedList for the one that wraps
                    // the single loaded ad.
                    Feed feed = Feed.findFeed(mNativeAdList.get(0), mFeedList);
                    getFeedAdListener().onAdClicked(feed);
                } else {
                    getFeedAdListener().onAdClicked(null);
                }
            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onAdLoaded() {

            }
        };
        // The loaded callback dereferences mAdLoader to call isLoading, so it relies on this
        // assignment having completed before any ad arrives.
        mAdLoader = builder.withNativeAdOptions(adOptions)
                .withAdListener(mAdListener).build();
    }

    @Override
    public void loadAd() {
        // Ads from a previous request are dropped under the lock, so the size check in the
        // callback starts again from zero.
        synchronized (mLock) {
            mNativeAdList.clear();
        }
        mCount = getCount();
    }

    @Override
    public FeedType getFeedType(@NonNull UnifiedNativeAd unifiedNativeAd) {
        // Only video presence is checked. Any ad without video content is reported as LARGE_IMAGE,
        // whether or not it has an image.
        VideoController mVideoController = unifiedNativeAd.getVideoController();
        if (mVideoController != null && mVideoController.hasVideoContent()) {
            return FeedType.VIDEO;
        }
        return FeedType.LARGE_IMAGE;
    }

    @Override
    public View getView(@NonNull UnifiedNativeAd unifiedNativeAd, FeedType feedType,
                        NativeAdLayout layout) {
        layout.setTitle(unifiedNativeAd.getHeadline());
        layout.setBody(unifiedNativeAd.getBody());
        layout.setAdvertiser(unifiedNativeAd.getAdvertiser());
        layout.setCallToAction(unifiedNativeAd.getCallToAction());
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        // A ready drawable is preferred for the icon. The URI string is used only when there is no
        // drawable, and with neither the icon is left unset.
        if (icon != null) {
            if (icon.getDrawable() != null) {
                layout.setIcon(icon.getDrawable());
            } else if (icon.getUri() != null) {
                layout.setIcon(icon.getUri().toString());
            }
        }
        MediaView mediaView = null;
        // 有MediaView并且原生广告中包含视频或图片时为MediaView设置数据，否则该值为null
        if (layout.hasMediaViewLayout() && hasMedia(unifiedNativeAd)) {
            // A MediaView is created only when the layout has a slot for it and the ad carries
            // media. It is registered on adView further down.
            mediaView = new MediaView(mContext);
            layout.setMediaView(mediaView);
        }
        // Attaches the locally drawn label built by getAdChoicesView.
        layout.setAdChoicesView(getAdChoicesView());
        Double rating = unifiedNativeAd.getStarRating();
        if (rating != null) {
            layout.setRating(rating.doubleValue());
        }
        layout.setPrice(unifiedNativeAd.getPrice());
        layout.setStore(unifiedNativeAd.getStore());

        // The layout's root view is wrapped in the SDK's UnifiedNativeAdView, and the asset views
        // registered below are children of that root.
        UnifiedNativeAdView adView = new UnifiedNativeAdView(mContext);
        adView.addView(layout.getRootLayout());
        // 注册可交互区域
        InteractiveArea interactiveArea = layout.getInteractiveArea();
        if (interactiveArea.hasTitle()) {
            adView.setHeadlineView(layout.getTitle());
        }
        if (interactiveArea.hasBody()) {
            adView.setBodyView(layout.getBody());
        }
        if (interactiveArea.hasAdvertiser()) {
            adView.setAdvertiserView(layout.getAdvertiser());
        }
        if (interactiveArea.hasCallToAction()) {
            adView.setCallToActionView(layout.getCallToAction());
        }
        if (mediaView != null) {
            adView.setMediaView(mediaView);
        }
        if (interactiveArea.hasIconLayout()) {
            adView.setIconView(layout.getIconLayout());
        }
        if (interactiveArea.hasStore()) {
            adView.setStoreView(layout.getStore());
        }
        if (interactiveArea.hasPrice()) {
            adView.setPriceView(layout.getPrice());
        }
        // Either a rating text view or a rating bar causes the same getRatingView result to be
        // registered.
        if (interactiveArea.hasRatingTextView() || interactiveArea.hasRatingBar()) {
            adView.setStarRatingView(layout.getRatingView());
        }

        // The ad is bound last, after every asset view has been set, so the registrations above
        // are in place when the ad attaches.
        adView.setNativeAd(unifiedNativeAd);
        return adView;
    }

    @Override
    public List<Feed<UnifiedNativeAd>> getFeedList() {
        // Each call builds new Feed objects for the ads currently held and appends them to
        // mFeedList, where onAdOpened searches.
        List<Feed<UnifiedNativeAd>> result = new ArrayList<>();
        synchronized (mLock) {
            for (UnifiedNativeAd unifiedNativeAd : mNativeAdList) {
                Feed feed = new Feed(this, unifiedNativeAd);
                // Each feed carries a FeedData snapshot built by getFeedData.
                feed.setFeedData(getFeedData(unifiedNativeAd));
                result.add(feed);
            }
            mFeedList.addAll(result);
            return result;
        }
    }

    @Override
    public void destroy() {
        synchronized (mLock) {
            for (UnifiedNativeAd nativeAd : mNativeAdList) {
                // Every collected ad is destroyed and the list is cleared, so a later getFeedList
                // returns an empty list.
                nativeAd.destroy();
            }
            mNativeAdList.clear();
        }
    }

    /**
     * Flattens an ad into FeedData. Text fields are copied, the icon is taken only as a URI
     * string, and the first image with a URI sets the image URL and LARGE_IMAGE. Video content
     * then overrides the type to VIDEO. Example: if the first image's URI is null and the second's
     * is set, the second URL is used. With no image URI and no video, the feed type is left unset.
     */
    public FeedData getFeedData(UnifiedNativeAd unifiedNativeAd) {
        FeedData feedData = new FeedData();
        feedData.setTitle(unifiedNativeAd.getHeadline());
        feedData.setBody(unifiedNativeAd.getBody());
        feedData.setAdvertiser(unifiedNativeAd.getAdvertiser());
        feedData.setCallToAction(unifiedNativeAd.getCallToAction());
        NativeAd.Image icon = unifiedNativeAd.getIcon();
        if (icon != null && icon.getUri() != null) {
            feedData.setIconUrl(icon.getUri().toString());
        }
        List<NativeAd.Image> images = unifiedNativeAd.getImages();
        if (images != null && !images.isEmpty()) {
            for (NativeAd.Image image : images) {
                if (image.getUri() != null) {
                    feedData.setImageUrl(image.getUri().toString());
                    feedData.setFeedType(FeedType.LARGE_IMAGE);
                    break;
                }
            }
        }
        VideoController videoController = unifiedNativeAd.getVideoController();
        if (videoController != null && videoController.hasVideoContent()) {
            feedData.setFeedType(FeedType.VIDEO);
        }
        Double rating = unifiedNativeAd.getStarRating();
        if (rating != null) {
            // The rating is stored as Double.toString, so 4.5 becomes "4.5".
            feedData.setRating(rating.toString());
        }
        feedData.setPrice(unifiedNativeAd.getPrice());
        feedData.setStore(unifiedNativeAd.getStore());
        return feedData;
    }

    // 原生广告中是否包含图片或视频
    private boolean hasMedia(UnifiedNativeAd unifiedNativeAd) {
        // Only the first image is checked. It counts as media if it has a drawable or a non-empty
        // URI string.
        List<NativeAd.Image> images = unifiedNativeAd.getImages();
        if (images != null && !images.isEmpty()) {
            NativeAd.Image image = images.get(0);
            if (image.getDrawable() != null
                    || (image.getUri() != null
                    && !TextUtils.isEmpty(image.getUri().toString()))) {
                return true;
            }
        }
        VideoController videoController = unifiedNativeAd.getVideoController();
        // With no usable first image, the ad counts as having media only if it has video content.
        return videoController != null && videoController.hasVideoContent();
    }

    private View getAdChoicesView() {
        // A plain TextView reading "AD", with 6dp horizontal and 2dp vertical padding and 10dp
        // text.
        TextView adChoicesView = new TextView(mContext);
        adChoicesView.setPadding(ScreenUtil.dp2px(mContext, 6),
                ScreenUtil.dp2px(mContext, 2),
                ScreenUtil.dp2px(mContext, 6),
                ScreenUtil.dp2px(mContext, 2));
        adChoicesView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 10);
        adChoicesView.setTextColor(Color.parseColor("#03AECD"));
        adChoicesView.setText("AD");
        adChoicesView.setBackgroundColor(Color.parseColor("#EAEAEA"));
        return adChoicesView;
    }
}
