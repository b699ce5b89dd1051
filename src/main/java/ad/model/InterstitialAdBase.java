/*
 * Base class for interstitial line-item ads. It turns network callbacks into status changes,
 * tracker events and AdStateListener calls, each keyed by the line item's medId, and it gates
 * showing. innerShow checks readiness, sets mIsShowing and posts the show to a main-looper
 * handler. notifyAdClosed, or a MSG_SHOW_TIMEOUT message on that handler, marks the ad consumed
 * and clears mIsShowing. The three mHasTrack flags limit the shown, click-tracking and close
 * handling to once per loaded ad, and notifyAdLoaded resets them so each load starts a fresh
 * cycle.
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

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.contentinfo.InterstitialData;
import com.tornerel.ads.core.api.utils.LogUtil;

import java.lang.ref.WeakReference;

public abstract class InterstitialAdBase extends BaseLineItemAd {

    public boolean mIsShowing;
    /**
     * The handler is bound to the main looper and holds this ad only through a weak reference, so
     * show and timeout work runs on the UI thread while queued messages do not keep the ad
     * reachable.
     */
    public Handler mUIHandler = new TimeoutHandler(this);
    public static final int MAX_SHOW_TIME = 180;
    /**
     * This is the message what-value that TimeoutHandler treats as reaching the show time limit.
     * ShowTask sends the same value, 4098, on a rewarded ad's handler.
     */
    public static final int MSG_SHOW_TIMEOUT = 4098;
    public boolean mHasTrackClick;
    public boolean mHasTrackClose;
    public boolean mHasTrackShown;

    public InterstitialAdBase(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }


    public InterstitialData getInterstitialData() {
        return new InterstitialData();
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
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

    /**
     * Wraps the subclass hook so that any Exception or Error it throws is printed and replaced by
     * an empty InterstitialData, which keeps click tracking from failing.
     */
    final InterstitialData innerGetInterstitialData() {
        try {
            return getInterstitialData();
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
        return new InterstitialData();
    }

    @Deprecated
    public boolean isShown() {
        return mIsShowing;
    }

    /**
     * @deprecated use {@link #show(Activity)}
     */
    @Deprecated
    public abstract void show();

    public abstract void show(@Nullable Activity activity);

    @Deprecated
    public void innerShow() {
        innerShow(null);
    }

    public void innerShow(@Nullable Activity activity) {
        // mIsShowing is set before the runnable is posted, so a second call made before it runs
        // does nothing. notifyAdClosed() or the show timeout clears it.
        if (innerIsReady() && !mIsShowing) {
            mIsShowing = true;
            mUIHandler.post(new ShowInterstitialRunnable(this, activity));
        }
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
        // Clears any pending show timeout, then resets the once-only flags so the new load can
        // report shown, click and close again.
        mUIHandler.removeMessages(MSG_SHOW_TIMEOUT);
        mHasTrackShown = false;
        mHasTrackClick = false;
        mHasTrackClose = false;
        // A load that arrives when the status is not loading is treated as an automatic reload.
        // The previous show is ended, a new request id is generated and a fresh ad request is
        // tracked under it. Otherwise only the show window is started.
        if (!getStatus().isLoading()) {
            LogUtil.d(TAG, "ad auto request loaded");
            getStatus().markShowEnd();
            generateLineItemRequestId();
            TorneRelAdsTracker.getInstance().trackAdRequest(mLineItem, getLineItemRequestId());
        } else {
            LogUtil.d(TAG, "ad loaded");
            getStatus().markShowStart();
        }
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdLoaded(mLineItem.medId);
        }
    }

    @Override
    public void notifyAdClicked() {
        // Only the first click per load reaches the tracker, but the listener hears every click.
        // For example, two taps give one trackAdClicked call and two onAdClicked calls.
        if (!mHasTrackClick) {
            mHasTrackClick = true;
            LogUtil.d(TAG, "ad clicked");
            TorneRelAdsTracker.getInstance().trackAdClicked(mLineItem, getLineItemRequestId(), innerGetInterstitialData());
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
        if (mInnerAdListener != null) {
            mInnerAdListener.onAdClicked(mLineItem.medId);
        }
    }

    @Override
    public void notifyAdClosed() {
        // If ad is closed, stop checking for show time limit.
        mUIHandler.removeMessages(MSG_SHOW_TIMEOUT);
        // Close work runs once per load. The status becomes consumed and mIsShowing is cleared, so
        // innerShow is no longer blocked by this show.
        if (!mHasTrackClose) {
            mHasTrackClose = true;
            LogUtil.d(TAG, "ad closed");
            setConsumed(); // update ad status to consumed.
            mIsShowing = false;
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdClosed(mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }

    @Override
    public void notifyAdShown() {
        // The impression goes to the listener only on the first shown callback. Later repeats are
        // only logged, and this path makes no tracker call.
        if (!mHasTrackShown) {
            mHasTrackShown = true;
            LogUtil.d(TAG, "ad shown");
            if (mInnerAdListener != null) {
                mInnerAdListener.onAdImpression(mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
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

    @Override
    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mNetworkConfigs = networkConfigs;
    }

    @Override
    public int getMaxLoadTime() {
        return 60;
    }

    /**
     * The timeout log reads this value as seconds, since it appends "s" to it.
     */
    public int getMaxShowTime() {
        return 180;
    }

    private static class TimeoutHandler extends Handler {
        public WeakReference<InterstitialAdBase> ownerRef;

        public TimeoutHandler(InterstitialAdBase ad) {
            super(Looper.getMainLooper());
            ownerRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Returns early if the ad has already been garbage collected; message codes other than
            // MSG_SHOW_TIMEOUT are ignored.
            InterstitialAdBase interstitialAd = ownerRef.get();
            if (interstitialAd == null) {
                return;
            }
            if (msg.what == MSG_SHOW_TIMEOUT) {
                LogUtil.d(interstitialAd.TAG, "Reach MaxShowTime: " + interstitialAd.getMaxShowTime() + "s");
                // Reaching the limit ends the show the same way a close does for status and the
                // showing flag. It does not call the listener or set mHasTrackClose.
                interstitialAd.setConsumed();
                interstitialAd.mIsShowing = false;
            }
        }
    }
}
