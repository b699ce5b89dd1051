/*
 * Base class for native line-item ads. It builds the ad's View from a NativeAdLayout, tracks when
 * that view is first seen, and turns network callbacks into status changes, tracker events and
 * AdStateListener calls. A layout is picked from a multi-style set, a single layout or a policy.
 * That layout is inflated and passed to the subclass's getAdView, and the result is cached until
 * the next load. The mHasTrack flags limit call-show tracking, impression, click tracking and
 * close to once per loaded ad. notifyAdLoaded resets those flags and clears the cached view. The
 * first impression and the first click each mark the ad consumed.
 */
package ad.model;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;

import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;

import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.nativeinteraction.InteractionArea;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.contentinfo.NativeData;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.impression.ImpressionTracker;

public abstract class NativeAdBase extends BaseLineItemAd {
    public View mAdView;
    /**
     * A single toast is reused across showToast calls: its text is replaced rather than a new
     * toast being made.
     */
    public Toast mToast;
    public BaseLineItemAd.TimeoutHandler mUIHandler = new BaseLineItemAd.TimeoutHandler(this);

    public NativeAdLayout mNativeAdLayout;
    public MultiStyleNativeAdLayout mMultiStyleNativeAdLayout;
    public INativeAdLayoutPolicy mNativeAdLayoutPolicy;
    public boolean mHasTrackClick;
    public boolean mHasTrackClose;
    public boolean mHasTrackShown;
    public boolean mHasTrackCallShow;

    public NativeAdBase(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }


    @Override
    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mNetworkConfigs = networkConfigs;
    }


    public void setNativeAdLayout(MultiStyleNativeAdLayout multiStyleNativeAdLayout) {
        this.mMultiStyleNativeAdLayout = multiStyleNativeAdLayout;
    }


    public void setNativeAdLayout(NativeAdLayout nativeAdLayout) {
        this.mNativeAdLayout = nativeAdLayout;
    }


    public void setNativeAdLayout(INativeAdLayoutPolicy layoutPolicy) {
        this.mNativeAdLayoutPolicy = layoutPolicy;
    }

    @Deprecated
    public InteractionArea getInteractionArea() {
        return InteractionArea.ALL;
    }

    public FeedType getFeedType() {
        return FeedType.LARGE_IMAGE;
    }

    public void cancelToast() {
        if (mToast != null) {
            mToast.cancel();
        }
    }

    public void showToast(String text) {
        if (mContext == null) {
            return;
        }
        // An existing toast is cancelled and given the new text. The actual show runs 20 ms later
        // on mUIHandler through ToastShowTask.
        if (mToast != null) {
            mToast.cancel();
            mToast.setText(text);
        } else {
            mToast = Toast.makeText(mContext, text, Toast.LENGTH_LONG);
        }
        mUIHandler.postDelayed(new ToastShowTask(this), 20);
    }

    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }


    @Override
    public boolean innerCanHeaderBidding() {
        return canHeaderBidding();
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }


    @Override
    public String getLineItemRequestId() {
        return mLineItemRequestId;
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
    }

    public abstract View getAdView(NativeAdLayout nativeAdLayout);

    /**
     * Just get the AdView.
     */
    public View innerGetAdView() {
        return innerGetAdView(mContext);
    }

    public View innerGetAdView(Context context) {
        // Returns the cached view if there is one, so a second call gives the same View even if
        // the layouts have changed since.
        if (mAdView != null) {
            LogUtil.d(TAG, "Has Call getAdView(), Return Last Getted View");
            return mAdView;
        }
        FeedType feedType = getFeedType();
        LogUtil.d(TAG, "FeedType: " + feedType.name());
        NativeAdLayout nativeAdLayout = null;
        // Layout priority is the multi-style layout for this feed type and line item, then the
        // single layout, then the policy, and the first non-null one wins. For example, with only
        // a policy set, the first two steps give null and the policy's layout is used.
        if (mMultiStyleNativeAdLayout != null) {
            nativeAdLayout = mMultiStyleNativeAdLayout.getLayout(feedType, mLineItem);
        }
        if (nativeAdLayout == null) {
            nativeAdLayout = mNativeAdLayout;
        }
        if (nativeAdLayout == null && mNativeAdLayoutPolicy != null) {
            nativeAdLayout = mNativeAdLayoutPolicy.getNativeAdLayout(mLineItem);
        }
        if (nativeAdLayout == null) {
            LogUtil.d(TAG, "getAdView() Return Null, Please setNativeAdLayout() Or use getAdView(NativeAdLayout)");
            return null;
        }
        // Inflates the result of copy() rather than the stored layout. The view is cached even
        // when it is null because the subclass failed.
        mAdView = innerGetAdViewImpl(context, nativeAdLayout.copy());
        return mAdView;
    }

    /**
     * If you preload a native ad and want to get the AdView, use this method
     * and provide a NativeAdLayout.
     */
    public View innerGetAdView(@NonNull NativeAdLayout nativeAdLayout) {
        return innerGetAdView(mContext, nativeAdLayout);
    }

    public View innerGetAdView(Context context, @NonNull NativeAdLayout nativeAdLayout) {
        // Unlike the overloads without a layout, this path neither checks nor fills the mAdView
        // cache, so each call inflates and builds a new view.
        return innerGetAdViewImpl(context, nativeAdLayout);
    }

    private View innerGetAdViewImpl(Context context, @NonNull NativeAdLayout nativeAdLayout) {
        // Inflate layout
        if (context == null) {
            // A null context falls back to the ad's own context before inflation.
            context = mContext;
        }
        nativeAdLayout.inflate(context);

        // Set interaction area.
        if (nativeAdLayout.getInteractiveArea() == null) {
            // If the caller set no interactive area, the whole layout becomes the clickable
            // region.
            nativeAdLayout.setInteractiveArea(InteractiveArea.All());
        }

        // Get ad view
        View adView = null;
        try {
            adView = getAdView(nativeAdLayout);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        // A missing view, whether from a thrown Exception or Error or from a null return, marks
        // the ad consumed and reports an internal error to the status.
        if (adView == null) {
            LogUtil.d(TAG, "getAdView() Return Null, May Encounter Some Exception Or Error");
            setConsumed();
            getStatus().onError(AdError.INTERNAL_ERROR().appendError("Network getAdView() Return Null"));
        }

        // Call-show tracking is attached only to the first non-null view per load.
        // ImpressionTracker is built with mContext, not the passed context, and
        // ShowCallbackListener reports to the tracker once the view is seen.
        if (!mHasTrackCallShow && adView != null) {
            mHasTrackCallShow = true;
            new ImpressionTracker(mContext).track(adView, new ShowCallbackListener(this));
        }
        return adView;
    }

    public NativeData getNativeData() {
        return new NativeData();
    }

    /**
     * Any Exception or Error from the subclass hook is printed and an empty NativeData is
     * returned, so tracker calls still receive data.
     */
    final NativeData innerGetNativeData() {
        try {
            return getNativeData();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return new NativeData();
    }

    @Override
    public void notifyAdLoadFailed(AdError err) {
        super.notifyAdLoadFailed(err);
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdFailed(mLineItem.medId,err);
        }
    }


    @Override
    public void notifyAdLoaded() {
        super.notifyAdLoaded();
        mHasTrackCallShow = false;
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;

        // Dropping the cached view makes the next innerGetAdView build a view for the new ad
        // instead of returning the old one.
        mAdView = null;

        LogUtil.d(TAG, "ad loaded");
        getStatus().markShowStart();
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdLoaded(mLineItem.medId);
        }
    }

    @Override
    public synchronized void notifyAdShown() {
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            setConsumed();
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdImpression(mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    @Override
    public void notifyAdClicked() {
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            // A click also consumes the ad, even if no impression was reported before it.
            setConsumed();
            TorneRelAdsTracker.getInstance().trackAdClicked(mLineItem, getLineItemRequestId(), innerGetNativeData());
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdClicked(mLineItem.medId);
        }
    }

    @Override
    public void notifyAdClosed() {
        // Close leaves the status unchanged here; it only notifies the listener, once per load.
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdClosed(mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    @Override
    public void setAdListener(AdStateListener adListener) {
        this.mInnerAdListener = adListener;
    }

    @Override
    public void setHeaderBiddingListener(HeaderBidListener listener) {
        this.mInnerHeaderBiddingListener = listener;
    }

}
