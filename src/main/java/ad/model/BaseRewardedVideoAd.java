/*
 * Base for rewarded video line items that turns network callbacks into listener and tracking
 * events and guards each show. innerShow checks readiness and the mIsShowing flag, then posts a
 * show task to a handler bound to the main looper. notifyAdLoaded resets the per-load flags and
 * mIsShowing. After that the impression reaches the listener once, the click is tracked once but
 * passed on each time, and the close reports once and marks the ad consumed. Video start,
 * completion and reward events cast the inner listener to RewardListener, so a listener set here
 * must implement it when those events fire.
 */
package ad.model;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.Nullable;

import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;
import app.ads.callback.RewardListener;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.contentinfo.RewardedVideoData;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.ref.WeakReference;

public abstract class BaseRewardedVideoAd extends BaseLineItemAd {
    /**
     * Returned by getMaxShowTime and printed in seconds when the timeout message is handled.
     */
    public static final int MAX_SHOW_TIME = 180; // Unit: seconds
    /**
     * Message code the handler treats as the show timeout; notifyAdClosed removes any queued
     * messages with this code.
     */
    public static final int MSG_SHOW_TIMEOUT = 4098;

    public boolean mHasTrackClick;
    public boolean mHasTrackClose;
    public boolean mHasTrackShown;
    public boolean mIsShowing;
    /**
     * One handler per ad, holding the ad only through a weak reference, so queued messages do not
     * keep a released ad reachable.
     */
    public Handler mUIHandler = new ShowTimeoutHandler(this);

    public BaseRewardedVideoAd(Context context, ILineItem lineItem) {
        super(context, lineItem);

        // getAdListener casts this field to RewardedVideoAdListener, so whatever is stored here
        // must implement that interface.
        mAdListener = new RewardedAdForwarder(this);
    }

    final void notifyVideoStart() {
        LogUtil.d(TAG, "video start");
        if (this.mInnerAdListener != null) {
            ((RewardListener) this.mInnerAdListener).onVideoStarted(this.mLineItem.medId);
        }
    }

    final void notifyVideoCompleted() {
        LogUtil.d(TAG, "video completed");
        if (this.mInnerAdListener != null) {
            ((RewardListener) this.mInnerAdListener).onVideoCompleted(this.mLineItem.medId);
        }
    }

    final void notifyRewardFailed() {
        LogUtil.d(TAG, "reward failed");
        if (this.mInnerAdListener != null) {
            ((RewardListener) this.mInnerAdListener).onRewardFailed(this.mLineItem.medId);
        }
    }

    /**
     * The reward item is forwarded unchanged, together with the line item's medId.
     */
    final void notifyRewarded(RewardedVideoAd.RewardItem reward) {
        LogUtil.d(TAG, "rewarded");
        if (this.mInnerAdListener != null) {
            ((RewardListener) this.mInnerAdListener).onRewarded(this.mLineItem.medId, reward);
        }
    }

    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }

    @Override
    public String getLineItemRequestId() {
        return this.mLineItemRequestId;
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
    }

    @Override
    public int getMaxLoadTime() {
        return 60;
    }

    public int getMaxShowTime() {
        return MAX_SHOW_TIME; // Unit: seconds
    }

    @Deprecated
    public void innerShow() {
        // Passes a null activity; the posted show task receives it as is.
        innerShow(null);
    }

    @Deprecated
    public abstract void show();

    public abstract void show(@Nullable Activity activity);

    @Override
    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mNetworkConfigs = networkConfigs;
    }

    @Override
    public void setAdListener(AdStateListener l) {
        this.mInnerAdListener = l;
    }

    @Override
    public void setHeaderBiddingListener(HeaderBidListener l) {
        mInnerHeaderBiddingListener = l;
    }

    @Override
    public RewardedVideoAdListener getAdListener() {
        return (RewardedVideoAdListener) mAdListener;
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }

    @Override
    public boolean innerCanHeaderBidding() {
        return canHeaderBidding();
    }

    /**
     * Returns silently when the ad is not ready or a show is already in progress. mIsShowing is
     * cleared by the first notifyAdClosed or a new load, so a second show waits for one of them.
     */
    public void innerShow(@Nullable Activity activity) {
        if (!innerIsReady()) {
            return;
        }
        if (mIsShowing) {
            return;
        }
        // Set before posting, so a second call made before the task runs returns at the check
        // above.
        mIsShowing = true;
        // The show work runs later on the main looper, not on the caller's thread.
        mUIHandler.post(new ShowTask(this, activity));
    }

    @Deprecated
    public void setRewardData(RewardedVideoAd.RewardInData rewardInData) {
    }

    public RewardedVideoData getRewardedVideoData() {
        return new RewardedVideoData();
    }

    final RewardedVideoData innerGetRewardedVideoData() {
        // Wraps the subclass override so that a throw, including an Error, yields an empty
        // RewardedVideoData and click tracking still proceeds.
        try {
            return getRewardedVideoData();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return new RewardedVideoData();
        }
    }

    @Override
    public void notifyAdLoaded() {
        super.notifyAdLoaded();
        // A new load starts a new show cycle, so each once-only flag is cleared and innerShow is
        // unblocked.
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;
        mIsShowing = false;
        // When status is not loading, the load came without a pending request and is logged as an
        // auto request: the status is marked show-end, a new request id is generated and a request
        // is tracked under it. Otherwise the pending request moves to its show phase.
        if (!getStatus().isLoading()) {
            LogUtil.d(TAG, "ad auto request loaded");
            getStatus().markShowEnd();
            this.generateLineItemRequestId();
            TorneRelAdsTracker.getInstance().trackAdRequest(this.mLineItem, this.getLineItemRequestId());
        } else {
            LogUtil.d(TAG, "ad loaded");
            getStatus().markShowStart();
        }
        if (this.mInnerAdListener != null) {
            this.mInnerAdListener.onAdLoaded(this.mLineItem.medId);
        }
    }

    @Override
    public void notifyAdLoadFailed(AdError error) {
        super.notifyAdLoadFailed(error);
        if (this.mInnerAdListener != null) {
            this.mInnerAdListener.onAdFailed(this.mLineItem.medId, error);
        }
    }

    @Override
    public void notifyAdShown() {
        // Only the first impression per load reaches the listener; later calls only log.
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            if (this.mInnerAdListener != null) {
                this.mInnerAdListener.onAdImpression(this.mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    @Override
    public void notifyAdClicked() {
        // Click tracking runs once per load, but onAdClicked below fires on every click.
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            TorneRelAdsTracker.getInstance().trackAdClicked(this.mLineItem, this.getLineItemRequestId(), innerGetRewardedVideoData());
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
        if (this.mInnerAdListener != null) {
            this.mInnerAdListener.onAdClicked(this.mLineItem.medId);
        }
    }

    @Override
    public void notifyAdClosed() {
        // Removed before the once-only check, so even a repeated close cancels a pending timeout.
        mUIHandler.removeMessages(MSG_SHOW_TIMEOUT);
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            // Clearing the flag only on the first close lets innerShow run again.
            mIsShowing = false;
            setConsumed();
            if (this.mInnerAdListener != null) {
                this.mInnerAdListener.onAdClosed(this.mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    // Marks the ad as consumed when the show timeout message arrives.
    private static class ShowTimeoutHandler extends Handler {
        public WeakReference<BaseRewardedVideoAd> owner;

        public ShowTimeoutHandler(BaseRewardedVideoAd owner) {
            super(Looper.getMainLooper());
            this.owner = new WeakReference<>(owner);
        }

        @Override
        public void handleMessage(Message what) {
            super.handleMessage(what);
            BaseRewardedVideoAd instance = owner.get();
            // If the ad has been garbage collected, the message is dropped.
            if (instance == null) {
                return;
            }
            switch (what.what) {
                case MSG_SHOW_TIMEOUT:
                    LogUtil.d(instance.TAG, "Reach MaxShowTime: " + instance.getMaxShowTime() + "s");
                    // Consumes the ad without clearing mIsShowing or calling the close listener,
                    // so innerShow stays blocked until a close or a new load.
                    instance.setConsumed();
                    break;
                default:
                    break;
            }
        }
    }
}
