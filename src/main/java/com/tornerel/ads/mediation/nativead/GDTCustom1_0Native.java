/*
 * Adapts a GDT native media ad from the com.qq.e SDK to the BaseNative contract. loadAd resets
 * per-load state and asks for one ad; the SDK listener keeps the first returned item and reports
 * load success or failure to the AdListener. Once that item's video has preloaded, bindMediaView
 * attaches it to a lazily created MediaView. getAdView fills a NativeAdLayout with the ad's text
 * and media and wires up impression, visibility and click tracking. The video-ready flag and the
 * visibility flag are shared between SDK callbacks and visibility callbacks, so whichever event
 * comes second starts playback.
 */
package com.tornerel.ads.mediation.nativead;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.nativ.MediaListener;
import com.qq.e.ads.nativ.MediaView;
import com.qq.e.ads.nativ.NativeMediaAD;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.qq.e.comm.util.AdError;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.ad.interaction.SimpleImpressionListener;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.contentinfo.AdContentInfo;
import com.tornerel.ads.core.api.tracker.contentinfo.NativeData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.base.BaseNative;
import com.tornerel.ads.mediation.helper.GDTHelper;
import com.tornerel.ads.mediation.networkconfig.GDTAppDownloadListener;
import com.tornerel.ads.mediation.networkconfig.GDTCustom1_0NativeConfig;


import java.util.List;

public class GDTCustom1_0Native extends BaseNative {
    /**
     * Created once in the constructor and reused by every loadAd call, so the listener below
     * serves all loads.
     */
    public NativeMediaAD mNativeMediaAD;
    public NativeMediaAD.NativeMediaADListener mADListener;
    /**
     * The first item from the latest successful load, or null before one. getAdView, getNativeData
     * and the click and impression callbacks dereference it without a check.
     */
    public NativeMediaADData mADData;
    /**
     * True only after the current item's video has preloaded and been bound. Visibility callbacks
     * only play or stop when this is set, and loadAd clears it.
     */
    public boolean mHasDownloadedSuccess;
    /**
     * Latest visibility reported by InteractionChecker. bindMediaView reads it to decide whether
     * to start playing at once.
     */
    public boolean mVisible;
    public MediaView mMediaView;
    public ImageView mVideoImageView;
    /**
     * Kept from the last getAdView call so that onADStatusChanged can refresh the button text when
     * download status changes.
     */
    public TextView mCallToActionTextView;
    public GDTAppDownloadListener mAppDownloadListener;
    /**
     * True from loadAd until onADLoaded accepts an item. Until then onADVideoLoaded ignores video
     * callbacks.
     */
    private boolean mAwaitingLoad;

    public GDTCustom1_0Native(final Context context, ILineItem lineItem, AdListener adListener) {
        super(context, lineItem, adListener);
        mADListener = new NativeMediaAD.NativeMediaADListener() {
            @Override
            public void onNoAD(AdError adError) {
                LogUtil.d(TAG, "onNoAD");
                getAdListener().onAdFailedToLoad(GDTHelper.getAdError(adError));
            }

            @Override
            public void onADLoaded(List<NativeMediaADData> list) {
                LogUtil.d(TAG, "onADLoaded");
                // Only the first item is used, which matches the count of one passed to loadAD. A
                // null or empty list, or a null first item, falls through to the internal error
                // below.
                if (list != null && !list.isEmpty()) {
                    NativeMediaADData adData = list.get(0);

                    if (adData != null) {
                        // The flag is cleared and the item stored before preLoadVideo. A
                        // video-loaded callback for this item can then pass the check in
                        // onADVideoLoaded.
                        mAwaitingLoad = false;
                        mADData = adData;
                        mADData.preLoadVideo();
                        getAdListener().onAdLoaded();
                        return;
                    }
                }

                getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INTERNAL_ERROR()
                        .appendError("onADLoaded But list is empty or null"));
            }

            @Override
            public void onADExposure(NativeMediaADData nativeMediaADData) {
                // Only logged here. onAdShown is sent from the InteractionChecker impression
                // callback in getAdView.
                LogUtil.d(TAG, "onADExposure");
            }

            @Override
            public void onADClicked(NativeMediaADData nativeMediaADData) {
                LogUtil.d(TAG, "onADClicked");
                getAdListener().onAdClicked();
            }

            @Override
            public void onADError(NativeMediaADData nativeMediaADData, AdError adError) {
                LogUtil.d(TAG, "onADError: " + adError.getErrorCode() + ", " + adError
                        .getErrorMsg());
            }

            @Override
            public void onADStatusChanged(NativeMediaADData nativeMediaADData) {
                // Status changes for any item other than the current one are ignored. One example
                // is an item replaced by a later load.
                if (nativeMediaADData != null && nativeMediaADData.equals(mADData)) {
                    if (mCallToActionTextView != null) {
                        mCallToActionTextView.setText(GDTHelper.getCallToAction(mADData));
                    }
                    GDTHelper.reportAppDownload(nativeMediaADData, mAppDownloadListener);
                }
            }

            @Override
            public void onADVideoLoaded(NativeMediaADData nativeMediaADData) {
                LogUtil.d(TAG, "onADVideoLoaded");

                // Uses a reference comparison. A video is bound only when no load is pending and
                // the callback belongs to the current item.
                if (!mAwaitingLoad && mADData == nativeMediaADData) {
                    LogUtil.d(TAG, "bindMediaView");
                    bindMediaView(context);
                    // Set after binding, so that later visibility callbacks only ever play a bound
                    // video.
                    mHasDownloadedSuccess = true;
                }
            }
        };
        mNativeMediaAD = new NativeMediaAD(context, GDTHelper.getAppId(lineItem.getServerExtras()), GDTHelper.getPosId
                (lineItem.getServerExtras()), mADListener);
        mNativeMediaAD.setBrowserType(BrowserType.Sys);
        mNativeMediaAD.setDownAPPConfirmPolicy(GDTHelper.getDownAPPConfirmPolicy());
    }

    /**
     * Does nothing without a loaded item. Only pattern type 2 gets a MediaView and media listener.
     */
    private void bindMediaView(Context context) {
        if (mADData == null) {
            return;
        }

        // Pattern type 2 is a native video ad
        if (mADData.getAdPatternType() == 2) {
            // Binds into the same MediaView that getAdView places in the layout, since
            // getMediaView returns one cached instance per load.
            mADData.bindView(getMediaView(context), true);

            // If the layout is already on screen, playback starts now. Otherwise onVisible starts
            // it later.
            if (mVisible) {
                mADData.play();
            }

            mADData.setMediaListener(new MediaListener() {
                @Override
                public void onVideoReady(long l) {
                    LogUtil.d(TAG, "onVideoReady, videoDuration = " + l);
                }

                @Override
                public void onVideoStart() {
                    // Hides the cover image that getAdView stacks over the MediaView, so the video
                    // shows once it starts.
                    hideVideoImage();
                    LogUtil.i(TAG, "onVideoStart");
                }

                @Override
                public void onVideoPause() {
                    LogUtil.i(TAG, "onVideoPause");
                }

                @Override
                public void onVideoError(AdError adError) {
                    LogUtil.i(TAG, String.format("onVideoError, errorCode: %d, errorMsg: %s", adError
                            .getErrorCode(), adError.getErrorMsg()));
                }

                @Override
                public void onVideoComplete() {
                    LogUtil.i(TAG, "onVideoComplete");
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

    private ImageView generateImageView(Context context, String imageUrl) {
        ImageView imageView = new ImageView(context);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        NativeAdLayout.loadImage(imageUrl, imageView);
        return imageView;
    }

    /**
     * Lazily created. loadAd sets it back to null, so each load gets a fresh view that getAdView
     * and bindMediaView share.
     */
    private MediaView getMediaView(Context context) {
        if (mMediaView == null) {
            mMediaView = new MediaView(context);
            mMediaView.setLayoutParams(getMediaLayoutParams());
        }

        return mMediaView;
    }

    @Override
    public void destroy() {
        if (mADData != null) {
            mADData.destroy();
        }
    }

    @Override
    public View getAdView(final NativeAdLayout xADNativeLayout) {
        // Needs a completed load, because mADData is dereferenced with no null check.
        LogUtil.d(TAG, "AdPatternType: " + GDTHelper.getAdPatternTypeDesc(mADData.getAdPatternType()));
        xADNativeLayout.setTitle(mADData.getTitle());
        xADNativeLayout.setBody(mADData.getDesc());
        xADNativeLayout.setPrice(mADData.getAPPPrice());
        xADNativeLayout.setRating(mADData.getAPPScore());
        xADNativeLayout.setCallToAction(GDTHelper.getCallToAction(mADData));
        xADNativeLayout.setIcon(mADData.getIconUrl());

        // Stored so that later status changes can update this button's text.
        mCallToActionTextView = xADNativeLayout.getCallToAction();
        Context context = xADNativeLayout.getRootLayout().getContext();
        FeedType feedType = getFeedType();

        // The feed type comes from the ad pattern type. UNKNOWN or any other value sets no media.
        switch (feedType) {
            case LARGE_IMAGE:
            case SMALL_IMAGE:
                xADNativeLayout.setMedia(mADData.getImgUrl());
                break;
            case GROUP_IMAGE:
                xADNativeLayout.setMediaGroupImageList(mADData.getImgList());
                break;
            case VIDEO:
                // Stacks the MediaView and a cover image, both filling the frame with centered
                // gravity. The image sits on top until onVideoStart hides it.
                FrameLayout frameLayout = new FrameLayout(context);
                // The cached MediaView may already sit in a frame from an earlier getAdView call
                // for the same load. It has to be detached before it can be added again.
                ViewUtil.removeFromParent(getMediaView(context));
                frameLayout.addView(getMediaView(context), getMediaLayoutParams());
                ImageView imageView = generateImageView(context, mADData.getImgUrl());
                frameLayout.addView(imageView, getMediaLayoutParams());
                mVideoImageView = imageView;
                xADNativeLayout.setMediaView(frameLayout);
                break;
        }

        List<View> clickViewList = xADNativeLayout.getInteractiveViewList();
        if (feedType == FeedType.VIDEO) {
            // For video, the media area is left out of the views passed to checkClick, so taps on
            // it are not forwarded through onClicked.
            clickViewList.remove(xADNativeLayout.getMediaViewLayout());
        }

        InteractionChecker interactionChecker = new InteractionChecker(context);
        interactionChecker.checkImpression(xADNativeLayout.getRootLayout(), new SimpleImpressionListener() {
            @Override
            public void onImpression() {
                // Reports exposure to the SDK with the root view, then plays if the video is
                // ready, then notifies the listener and reports download status.
                mADData.onExposured(xADNativeLayout.getRootLayout());

                if (mHasDownloadedSuccess) {
                    mADData.play();
                }
                getAdListener().onAdShown();
                GDTHelper.reportAppDownload(mADData, mAppDownloadListener);
            }

            @Override
            public void onVisible() {
                mVisible = true;
                // Avoids calling play again while the video is already playing, and skips when no
                // video has been bound yet.
                if (!mADData.isPlaying() && mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "play");
                    mADData.play();
                }
            }

            @Override
            public void onHiden() {
                mVisible = false;
                // Clears the visibility flag before the check, so a video that finishes loading
                // while hidden is not auto-played by bindMediaView.
                if (mADData != null && mHasDownloadedSuccess) {
                    LogUtil.d(TAG, "not visible");
                    LogUtil.d(TAG, "stop");
                    mADData.stop();
                }
            }
        });

        interactionChecker.checkClick(clickViewList, new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every remaining interactive view reports its click to the SDK, passing the
                // call-to-action view.
                mADData.onClicked(xADNativeLayout.getCallToAction());
            }
        });

        return xADNativeLayout.getRootLayout();
    }

    @Override
    public FeedType getFeedType() {
        // Returns UNKNOWN before any successful load.
        if (mADData != null) {
            return GDTHelper.getFeedType(mADData.getAdPatternType());
        }
        return FeedType.UNKNOWN;
    }

    @Override
    public NativeData getNativeData() {
        NativeData nativeData = new NativeData();
        nativeData.setTitle(mADData.getTitle());
        nativeData.setBody(mADData.getDesc());
        nativeData.setCallToAction(GDTHelper.getCallToAction(mADData));
        nativeData.setIsApp(mADData.isAPP() ? AdContentInfo.IsApp.YES : AdContentInfo.IsApp.NO);
        nativeData.setContentType(GDTHelper.getContentType(mADData.getAdPatternType()));
        nativeData.setRenderType(AdContentInfo.RenderType.CUSTOM);
        nativeData.setAdMode(0);
        nativeData.setIconUrl(mADData.getIconUrl());
        // When the single image URL is empty, the first entry of the group image list is used
        // instead. If both are missing, the empty or null value is kept.
        String imageUrl = mADData.getImgUrl();
        if (TextUtils.isEmpty(imageUrl)) {
            List<String> imgList = mADData.getImgList();
            if (imgList != null && !imgList.isEmpty()) {
                imageUrl = imgList.get(0);
            }
        }
        nativeData.setImageUrl(imageUrl);
        // Numbers are stored as strings through String.valueOf. A score of 4 becomes "4".
        nativeData.setRating(String.valueOf(mADData.getAPPScore()));
        nativeData.setPrice(String.valueOf(mADData.getAPPPrice()));
        return nativeData;
    }

    @Override
    public void loadAd() {
        // Resets state from any earlier ad. Pending video callbacks are then ignored, and a new
        // MediaView is made on next use.
        mHasDownloadedSuccess = false;
        mAwaitingLoad = true;
        mMediaView = null;
        mVisible = false;
        // The network-specific config is used if present, otherwise the global one.
        GDTCustom1_0NativeConfig networkConfig = getNetworkConfigOrGlobal
                (GDTCustom1_0NativeConfig.class);
        LogUtil.d(TAG, networkConfig != null ? "Has GDTCustom1_0NativeConfig" : "Don't " +
                "Has GDTCustom1_0NativeConfig");
        // Stays null when no config exists or the config has no download listener. The helper's
        // download reports then get null.
        mAppDownloadListener = networkConfig != null ? networkConfig.getAppDownloadListener() : null;

        if (mAppDownloadListener != null) {
            LogUtil.d(TAG, "Has AppDownloadListener");
        }

        // Requests a single ad. The result arrives through onADLoaded or onNoAD.
        mNativeMediaAD.loadAD(1);
    }

    /**
     * Builds a new instance on each call, so the MediaView and cover image each get their own
     * params object.
     */
    private FrameLayout.LayoutParams getMediaLayoutParams() {
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        layoutParams.gravity = Gravity.CENTER;
        return layoutParams;
    }

    private void hideVideoImage() {
        if (mVideoImageView != null) {
            mVideoImageView.setVisibility(View.GONE);
        }
    }
}
