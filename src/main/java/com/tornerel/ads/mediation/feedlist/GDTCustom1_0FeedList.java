/*
 * Connects a native media ad SDK to the mediation core's feed-list contract. loadAd reads the
 * download-listener config and requests ads. The SDK listener then stores the returned batch,
 * creates one ADDataInfo entry per ad, preloads video for pattern type 2, and reports success.
 * getFeedList wraps the stored ads in Feed objects, and getFeedData and getView turn an ad into
 * plain data or a bound layout. Per-ad playback and view state in mAdDataInfoMap is shared by the
 * load callbacks, the video callbacks and the visibility checker, so video playback starts from
 * whichever of video download or visibility happens second.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.interaction.ImpressionListener;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0FeedListConfig;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class GDTCustom1_0FeedList extends BaseFeedList<NativeMediaADData> {
    /**
     * Guards the replacement of mADDataList in onADLoaded and the iteration and additions in
     * getFeedList; the other callbacks read these fields without taking it.
     */
    public final Object mLock = new Object();
    /**
     * One entry is created per ad in onADLoaded. Every later lookup dereferences the entry
     * directly, so only ads from a loaded batch may reach getView, bindMediaView or the callbacks.
     */
    public final Map<NativeMediaADData, ADDataInfo> mAdDataInfoMap = new HashMap<>();
    public NativeMediaAD mNativeMediaAD;
    public GDTAppDownloadListener mAppDownloadListener;
    /**
     * Holds the most recent batch from onADLoaded and stays null until the first successful load.
     */
    public List<NativeMediaADData> mADDataList;
    /**
     * Accumulates every Feed handed out by getFeedList, across calls, so Feed.findFeed can map the
     * SDK's ad data back to its wrapper when reporting clicks and impressions.
     */
    public List<Feed<NativeMediaADData>> mFeedList = new ArrayList<>();

    public NativeMediaAD.NativeMediaADListener mADListener;

    public GDTCustom1_0FeedList(final Context context, ILineItem lineItem, FeedAdListener listener) {
        super(context, lineItem, listener);
        // The listener is built before NativeMediaAD because the SDK takes it in its constructor.
        // It captures the constructor's context for bindMediaView.
        mADListener = new NativeMediaAD.NativeMediaADListener() {
            @Override
            public void onADLoaded(List<NativeMediaADData> list) {
                // A null or empty result counts as a failure, so onAdLoaded is only reported when
                // at least one ad exists.
                if (list == null || list.isEmpty()) {
                    getFeedAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INTERNAL_ERROR()
                            .appendError("onADLoaded But list is empty or null"));
                    return;
                }
                synchronized (mLock) {
                    // The old batch's list is emptied before the new one replaces it. Map entries
                    // for earlier ads stay in mAdDataInfoMap.
                    if (mADDataList != null) {
                        mADDataList.clear();
                    }
                    mADDataList = list;
                    for (NativeMediaADData data : mADDataList) {
                        mAdDataInfoMap.put(data, new ADDataInfo());
                        // Only pattern type 2 is preloaded. That preload later triggers
                        // onADVideoLoaded, and bindMediaView uses the same check.
                        if (data.getAdPatternType() == 2) {
                            data.preLoadVideo();
                        }
                    }
                }
                // Called outside the lock so listener code cannot run while mLock is held.
                getFeedAdListener().onAdLoaded();
            }

            @Override
            public void onADStatusChanged(NativeMediaADData adData) {
                // for app download: GDTHelper.reportAppDownload
                if (adData == null || !mADDataList.contains(adData)) {
                    // Ignores ads outside the current batch; this keeps the map lookup below from
                    // returning null for unknown data.
                    return;
                }
                TextView callToAction = mAdDataInfoMap.get(adData).mCallToActionTextView;
                // The label is only set once getView has captured it for this ad, so status
                // changes before rendering update nothing on screen.
                if (callToAction != null) {
                    callToAction.setText(GDTHelper.getCallToAction(adData));
                }
                GDTHelper.reportAppDownload(adData, mAppDownloadListener);
            }

            @Override
            public void onADVideoLoaded(NativeMediaADData adData) {
                LogUtil.d(TAG, "onADVideoLoaded-Downloaded");
                if (adData == null || !mADDataList.contains(adData)) {
                    return;
                }
                LogUtil.d(TAG, "bindMediaView");
                // Records the download first so that later onVisible or onImpression calls know
                // playback can start.
                mAdDataInfoMap.get(adData).mHasDownloadedSuccess = true;
                // If the ad is already visible, bindMediaView starts playback immediately.
                bindMediaView(context, adData);
            }

            @Override
            public void onNoAD(AdError adError) {
                getFeedAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
            }

            @Override
            public void onADError(NativeMediaADData adData, AdError adError) {
                LogUtil.d(TAG, "onADError: " + adError.getErrorCode() + ", " + adError.getErrorMsg());
            }

            @Override
            public void onADExposure(NativeMediaADData adData) {
                LogUtil.d(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeMediaADData adData) {
                // Resolves the wrapper through mFeedList, so the result depends on getFeedList
                // having been called for this ad.
                getFeedAdListener().onAdClicked(Feed.findFeed(adData, mFeedList));
            }
        };
        // The app id and position id both come from the line item's server extras.
        mNativeMediaAD = new NativeMediaAD(context, GDTHelper.getAppId(lineItem.getServerExtras()),
                GDTHelper.getPosId(lineItem.getServerExtras()), mADListener);
        mNativeMediaAD.setBrowserType(BrowserType.Sys);
        mNativeMediaAD.setDownAPPConfirmPolicy(GDTHelper.getDownAPPConfirmPolicy());
    }

    /**
     * Attaches the ad to its lazily created MediaView, which is the same instance getView places
     * in the video container. Playback starts only if onVisible has already marked the ad visible.
     * The listener installed here only logs, except that it hides the cover image once video
     * starts. Ads that are not type 2 are left untouched.
     */
    private void bindMediaView(Context context, final NativeMediaADData adData) {
        if (adData != null && adData.getAdPatternType() == 2) {
            adData.bindView(mAdDataInfoMap.get(adData).getMediaView(context), true);
            if (mAdDataInfoMap.get(adData).mVisible) {
                LogUtil.d(TAG, "play");
                adData.play();
            }

            adData.setMediaListener(new MediaListener() {
                @Override
                public void onVideoStart() {
                    mAdDataInfoMap.get(adData).hideVideoImage();
                    LogUtil.i(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i(TAG, "onVideoPause");
                }

                @Override
                public void onVideoError(AdError error) {
                    LogUtil.i(TAG,
                            String.format("onVideoError, errorCode: %d, errorMsg: %s", error.getErrorCode(), error.getErrorMsg()));
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.i(TAG, "onVideoComplete");
                }

                @Override
                public void onVideoReady(long l) {
                    LogUtil.d(TAG, "onVideoReady, videoDuration = " + l);
                }

                @Override
                public void onFullScreenChanged(boolean inFullScreen) {
                    LogUtil.i(TAG, "onFullScreenChanged, inFullScreen = " + inFullScreen);
                }

                @Override
                public void onReplayButtonClicked() {
                    LogUtil.i(TAG, "onReplayButtonClicked");
                }

                @Override
                public void onADButtonClicked() {
                    LogUtil.i(TAG, "onADButtonClicked");
                }
            });
        }
    }

    /**
     * Mutable per-ad state. onADVideoLoaded sets mHasDownloadedSuccess, the impression listener
     * toggles mVisible, and getView fills in the view references.
     */
    private static class ADDataInfo {
        public MediaView mMediaView;
        public boolean mHasDownloadedSuccess;
        public boolean mVisible;
        public TextView mCallToActionTextView;
        public ImageView mVideoImageView;

        /**
         * A new instance is returned on each call because one LayoutParams object is attached to a
         * single view. Both the media view and the cover image fill and centre in their
         * FrameLayout.
         */
        public static FrameLayout.LayoutParams getMediaLayoutParams() {
            FrameLayout.LayoutParams mediaLayoutParams;
            mediaLayoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            mediaLayoutParams.gravity = Gravity.CENTER;
            return mediaLayoutParams;
        }

        /**
         * Creating the view once per ad lets getView and bindMediaView share the same instance,
         * whichever of them runs first.
         */
        private MediaView getMediaView(Context context) {
            if (mMediaView == null) {
                mMediaView = new MediaView(context);
                mMediaView.setLayoutParams(getMediaLayoutParams());
            }
            return mMediaView;
        }

        /**
         * Does nothing if getView never created a cover image for this ad.
         */
        private void hideVideoImage() {
            if (mVideoImageView != null) {
                mVideoImageView.setVisibility(View.GONE);
            }
        }
    }

    private ImageView generateImageView(Context context, String url) {
        ImageView imageView = new ImageView(context);
        // FIT_CENTER scales the image inside its bounds while keeping its aspect ratio.
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        NativeAdLayout.loadImage(url, imageView);
        return imageView;
    }

    private void setConfig() {
        // Uses a network-specific config or the global one. With neither, the download listener is
        // null and passed on as null to GDTHelper.reportAppDownload.
        GDTCustom1_0FeedListConfig config = getNetworkConfigOrGlobal(GDTCustom1_0FeedListConfig.class);
        LogUtil.d(TAG, config != null ? "Has GDTCustom1_0FeedListConfig" : "Don't Has GDTCustom1_0FeedListConfig");
        mAppDownloadListener = config != null ? config.getAppDownloadListener() : null;
        if (mAppDownloadListener != null) {
            LogUtil.d(TAG, "Has AppDownloadListener");
        }
    }

    @Override
    public List<Feed<NativeMediaADData>> getFeedList(CustomFeedList<NativeMediaADData> customFeedList) {
        List<Feed<NativeMediaADData>> feedList = new ArrayList<>();
        synchronized (mLock) {
            for (NativeMediaADData adData : mADDataList) {
                feedList.add(new Feed<>(customFeedList, adData));
            }
            mFeedList.addAll(feedList);
        }
        return feedList;
    }

    @Override
    public void loadAd(int adCount) {
        // The config is refreshed before every request so the download callbacks for this batch
        // use the current listener.
        setConfig();
        mNativeMediaAD.loadAD(adCount);
    }

    @Override
    public void destroy() {

    }

    @Override
    public FeedData getFeedData(NativeMediaADData feed) {
        FeedData feedData = new FeedData();
        feedData.setTitle(feed.getTitle());
        feedData.setBody(feed.getDesc());
        feedData.setCallToAction(GDTHelper.getCallToAction(feed));
        feedData.setIsApp(feed.isAPP() ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
        feedData.setFeedType(getFeedType(feed));
        feedData.setRenderType(AdContentInfo.RenderType.CUSTOM);
        feedData.setAdMode(0);
        feedData.setIconUrl(feed.getIconUrl());
        String imageUrl = feed.getImgUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            List<String> imageUrlList = feed.getImgList();
            if (imageUrlList != null && !imageUrlList.isEmpty()) {
                imageUrl = imageUrlList.get(0);
            }
        }
        feedData.setImageUrl(imageUrl);
        feedData.setRating(String.valueOf(feed.getAPPScore()));
        feedData.setPrice(String.valueOf(feed.getAPPPrice()));
        return feedData;
    }

    @Override
    public FeedType getFeedType(@NonNull NativeMediaADData feed) {
        return GDTHelper.getFeedType(feed.getAdPatternType());
    }

    @Override
    public View getView(@NonNull final NativeMediaADData feed, FeedType feedType, final NativeAdLayout adLayout) {
        // 通用部分
        adLayout.setTitle(feed.getTitle());
        adLayout.setBody(feed.getDesc());
        adLayout.setCallToAction(GDTHelper.getCallToAction(feed));
        adLayout.setPrice(feed.getAPPPrice());
        adLayout.setRating(feed.getAPPScore());
        adLayout.setIcon(feed.getIconUrl());
        // Kept so onADStatusChanged can refresh this text view when the ad's status changes later.
        mAdDataInfoMap.get(feed).mCallToActionTextView = adLayout.getCallToAction();

        Context context = adLayout.getRootLayout().getContext();

        // 不同样式部分
        switch (feedType) {
            case VIDEO:
                LogUtil.d(TAG, "AdPatternType: NATIVE_VIDEO");
                // The cover image is added after the MediaView, so it draws on top until
                // onVideoStart hides it.
                FrameLayout mediaLayout = new FrameLayout(context);
                mediaLayout.addView(mAdDataInfoMap.get(feed).getMediaView(context), ADDataInfo.getMediaLayoutParams());
                ImageView imageView = generateImageView(context, feed.getImgUrl());
                mediaLayout.addView(imageView, ADDataInfo.getMediaLayoutParams());
                mAdDataInfoMap.get(feed).mVideoImageView = imageView;
                adLayout.setMediaView(mediaLayout);
                break;
            case SMALL_IMAGE:
                LogUtil.d(TAG, "AdPatternType: NATIVE_1IMAGE_2TEXT");
                adLayout.setMedia(feed.getImgUrl());
                break;
            case GROUP_IMAGE:
                LogUtil.d(TAG, "AdPatternType: NATIVE_3IMAGE");
                adLayout.setMediaGroupImageList(feed.getImgList());
                break;
            case LARGE_IMAGE:
                LogUtil.d(TAG, "AdPatternType: NATIVE_2IMAGE_2TEXT");
                adLayout.setMedia(feed.getImgUrl());
                break;
            default:
                break;
        }

        // 检测是否可见和添加点击事件
        InteractionChecker interactionChecker = new InteractionChecker(context);
        interactionChecker.checkImpression(adLayout.getRootLayout(), new ImpressionListener() {
            @Override
            public void onVisible() {
                mAdDataInfoMap.get(feed).mVisible = true;
                // Plays only when the video has downloaded and is not already playing. Otherwise
                // the visible flag set above lets bindMediaView start playback once the download
                // completes.
                if (mAdDataInfoMap.get(feed).mHasDownloadedSuccess && !feed.isPlaying()) {
                    LogUtil.d(TAG, "play");
                    feed.play();
                }
            }

            @Override
            public void onHiden() {
                mAdDataInfoMap.get(feed).mVisible = false;
                LogUtil.d(TAG, "onVisibilityChange: false");
                // Stops only if playback could have been started, that is, once the video has
                // downloaded.
                if (mAdDataInfoMap.get(feed).mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "not visible");
                    LogUtil.d(TAG, "stop");
                    feed.stop();
                }
            }

            @Override
            public void onImpression() {
                // The SDK is told about the exposure before the mediation listener and the
                // download report are notified.
                feed.onExposured(adLayout.getRootLayout());
                if (mAdDataInfoMap.get(feed).mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "play");
                    feed.play();
                }
                getFeedAdListener().onAdShown(Feed.findFeed(feed, mFeedList));
                GDTHelper.reportAppDownload(feed, mAppDownloadListener);
            }
        });
        List<View> clickableViews = adLayout.getInteractiveViewList();
        // For video, the media container is dropped from the clickable views, so taps on the
        // player do not reach the click handler below.
        if (feedType == FeedType.VIDEO) {
            clickableViews.remove(adLayout.getMediaViewLayout());
        }
        interactionChecker.checkClick(clickableViews, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every registered view forwards its click to the SDK with the call-to-action view
                // as the argument, whichever view was actually tapped.
                feed.onClicked(adLayout.getCallToAction());
            }
        });
        return adLayout.getRootLayout();
    }
}
