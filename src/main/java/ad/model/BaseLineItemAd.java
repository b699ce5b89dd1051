/*
 * Base for one line item's network ad adapter: it keeps the line item, its AdLoadState and request
 * id, and gates and starts header-bidding and load requests. innerHeaderBidding and innerLoadAd
 * check canHeaderBidding or canLoad, update the status, and post HeaderBiddingTask or
 * LifecycleTask to a main-looper handler, while subclasses supply loadAd and destroy. Network
 * results come back through the notify methods, which cancel the matching timeout message, update
 * the shared AdLoadState and forward to the inner listeners the caller set. The same
 * TimeoutHandler turns delayed timeout messages into failure notifications.
 */
package ad.model;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.tornerel.ads.core.api.ad.lifecycle.LifecycleListener;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.AdListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingListener;
import com.tornerel.ads.core.api.listener.HeaderBiddingResponse;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.config.LoadConfig;
import ad.config.LineItem;
import ads.lifecycle.LifecycleDispatcher;
import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;
import app.log.LogHelper;

import java.lang.ref.WeakReference;
import java.util.UUID;

public abstract class BaseLineItemAd extends AdAdapter {
    /**
     * Message code for a timeout that TimeoutHandler reports through notifyAdLoadFailed;
     * notifyAdLoaded and notifyAdLoadFailed both remove any pending copy.
     */
    public static final int MSG_SET_FAILED = 4098;
    /**
     * Message code for a bid timeout, reported through notifyHeaderBiddingFailed and cancelled by
     * either bid outcome.
     */
    public static final int MSG_SET_HEADER_BIDDING_FAILED = 4099;

    /**
     * Runtime simple class name, so log lines carry the concrete adapter's name rather than the
     * base class.
     */
    public String TAG = this.getClass().getSimpleName();
    public Context mContext;
    public LineItem mLineItem;
    public NetworkConfigs mNetworkConfigs;
    public String mLineItemRequestId;
    public boolean mIsDestroyed;
    public AdStateListener mInnerAdListener;
    public HeaderBidListener mInnerHeaderBiddingListener;
    public HeaderBiddingListener mHeaderBiddingListener;
    public AdListener mAdListener;

    public Handler mUIHandler;


    /**
     * Shared load and bid state; every gate and notify method reads or writes it through
     * getStatus.
     */
    public AdLoadState mStatus;
    public LifecycleListener mLifecycleListener;

    /**
     * Seconds; here it only appears in the timeout error text built by TimeoutHandler.
     */
    public int getMaxLoadTime() {
        return 30;
    }

    public int getMaxHeaderBiddingTime() {
        return 10;
    }

    /**
     * The line item must be a LineItem, or the cast throws. The status log tag joins network name
     * and ad unit id with an underscore, so a network named Net with unit u1 gives Net_u1.
     */
    public BaseLineItemAd(Context context, ILineItem lineItem) {
        mContext = context;
        mLineItem = (LineItem) lineItem;
        LogUtil.d(TAG, "LineItem is " + mLineItem.describe());
        mStatus = new AdLoadState(mLineItem);
        mStatus.errorInterval = mLineItem.requestErrorTime;
        mStatus.logTag = mLineItem.network.getNetworkName().concat("_").concat(mLineItem.adUnit.adUnitId);

        mUIHandler = new TimeoutHandler(this);
        mHeaderBiddingListener = new HeaderBiddingForwarder(this);
        mAdListener = new AdListenerForwarder(this);
    }


    /**
     * Holds the adapter weakly so pending delayed messages do not keep a discarded adapter alive;
     * once it has been collected, the message is dropped.
     */
    public static class TimeoutHandler extends Handler {
        public WeakReference<BaseLineItemAd> adRef;

        public TimeoutHandler(BaseLineItemAd ad) {
            // Main looper, so timeout failures arrive on the UI thread, the same thread the posted
            // tasks run on.
            super(Looper.getMainLooper());
            adRef = new WeakReference<>(ad);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            BaseLineItemAd ad = adRef.get();
            if (ad == null) {
                return;
            }
            switch (msg.what) {
                case MSG_SET_FAILED:
                    String error = "TimeOut After MaxLoadTime: " + ad.getMaxLoadTime() + "s";
                    ad.notifyAdLoadFailed(AdError.TIMEOUT().appendError(error));
                    break;
                case MSG_SET_HEADER_BIDDING_FAILED:
                    String errorMessage = "TimeOut After MaxHeaderBiddingTime: " + ad.getMaxHeaderBiddingTime() + "s";
                    ad.notifyHeaderBiddingFailed(AdError.TIMEOUT().appendError(errorMessage));
                    break;
            }
        }
    }


    /********** NetworkAdapter Callback **********/
    private void notifyAdLoading() {
        // Called only from innerLoadAd: sets status 1 and stamps readyTime with the moment the
        // load started.
        LogUtil.d(TAG, "ad loading");
        AdLoadState status = getStatus();
        status.setStatus(1);
        status.readyTime = System.currentTimeMillis();
    }

    public void notifyAdLoaded() {
        // Cancels the pending timeout message so a late timeout cannot report failure after
        // success; overrides build on this.
        mUIHandler.removeMessages(MSG_SET_FAILED);
    }

    public void notifyAdShown() {

    }

    public void notifyAdClicked() {

    }

    public void notifyAdClosed() {

    }

    public void notifyAdLoadFailed(AdError error) {
        // Cancel first so a timeout message cannot produce a second failure for the same load; the
        // error is then tagged with the line item's network, ad unit and parameters before the
        // status records it.
        mUIHandler.removeMessages(MSG_SET_FAILED);
        error.innerNetwork(mLineItem.network)
                .innerAdUnitId(mLineItem.adUnit.adUnitId)
                .innerAdUnitName(mLineItem.adUnit.name)
                .innerLineItemParams(mLineItem.description);
        LogUtil.d(TAG, "ad load failed, error is:\n" + error);
        AdLoadState status = getStatus();
        status.onError(error);
    }

    /**
     * Called by innerHeaderBidding before the request id is generated; marks the status through
     * markShowing.
     */
    private void notifyHeaderBidding() {
        LogUtil.d(TAG, "HeaderBidding...");
        AdLoadState status = getStatus();
        status.markShowing();
    }

    final void notifyHeaderBiddingFailed(AdError adError) {
        // The bid timeout is cancelled first; state 0 and lastTime are written after onError, so
        // these values remain whatever onError itself set.
        mUIHandler.removeMessages(MSG_SET_HEADER_BIDDING_FAILED);
        LogUtil.d(TAG, "HeaderBidding Failed");

        AdLoadState status = getStatus();
        status.onError(adError);
        status.state = 0;
        status.lastTime = System.currentTimeMillis();

        adError.innerNetwork(mLineItem.network)
                .innerAdUnitId(mLineItem.adUnit.adUnitId)
                .innerAdUnitName(mLineItem.adUnit.name)
                .innerLineItemParams(mLineItem.description);

        LogUtil.d(TAG, "ad headerbidding failed, error is:\n" + adError);

        // Read into a local once so the null check and the call use the same listener.
        HeaderBidListener headerBidListener = mInnerHeaderBiddingListener;
        if (headerBidListener != null) {
            headerBidListener.onBidFailed(mLineItem.medId, adError);
        }
    }

    /**
     * Cancels the bid timeout, sets state 2 with lastShowTime, and reports the response under the
     * line item's medId. In SHUFFLE load mode the ad load starts at once through innerLoadAd,
     * which still applies the canLoad gate.
     */
    final void notifyHeaderBiddingSuccess(HeaderBiddingResponse response) {
        mUIHandler.removeMessages(MSG_SET_HEADER_BIDDING_FAILED);
        LogUtil.d(TAG, "HeaderBidding Success: " + response);
        AdLoadState status = getStatus();
        status.state = 2;
        status.lastShowTime = System.currentTimeMillis();
        HeaderBidListener headerBidListener = mInnerHeaderBiddingListener;
        if (headerBidListener != null) {
            headerBidListener.onBidSuccess(mLineItem.medId, response);
        }
        LoadConfig.LoadMode loadMode = mLineItem.adUnit.loadConfig.loadMode;
        if (loadMode == LoadConfig.LoadMode.SHUFFLE) {
            innerLoadAd();
        }

    }
    /********** NetworkAdapter Callback End **********/


    /********** ILineItem **********/
    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }

    /**
     * Only a differing line item is copied, and it is copied into the existing LineItem rather
     * than replacing the reference, so the object held since construction stays the one in use;
     * the argument must be a LineItem.
     */
    @Override
    public void updateLineItem(ILineItem lineItem) {
        if (!mLineItem.equals(lineItem)) {
            LogUtil.d(TAG, "updateLineItem: " + lineItem.toString());
            mLineItem.copyFrom((LineItem) lineItem);
        }
    }


    @Override
    public String getLineItemRequestId() {
        return mLineItemRequestId;
    }

    /**
     * A fresh lower-case random UUID; getLineItemRequestId returns it to tracking calls until the
     * next one is made.
     */
    public void generateLineItemRequestId() {
        mLineItemRequestId = UUID.randomUUID().toString().toLowerCase();
        LogHelper.print(new StringBuilder("LineItem RequestId is: "), mLineItemRequestId, TAG);
    }
    /********** ILineItem End **********/


    @Override
    public void setAdListener(AdStateListener adListener) {
        mInnerAdListener = adListener;
    }

    @Override
    public void setHeaderBiddingListener(HeaderBidListener headerBidListener) {
        mInnerHeaderBiddingListener = headerBidListener;
    }

    public HeaderBiddingListener getHeaderBiddingListener() {
        return mHeaderBiddingListener;
    }

    /**
     * State 3 marks the bid result as used; setConsumed below sets the same value through
     * setStatus rather than the field.
     */
    final void setHeaderBiddingConsumed() {
        getStatus().state = 3;
    }

    public void setConsumed() {
        LogUtil.d(TAG, "setConsumed");
        getStatus().setStatus(3);
    }

    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mNetworkConfigs = networkConfigs;
    }

    public NetworkConfigs getNetworkConfigs() {
        return mNetworkConfigs;
    }

    public AdListener getAdListener() {
        return mAdListener;
    }

    public int getNetworkId() {
        return mLineItem.network.getNetworkId();
    }


    /**
     * Without per-item configs this falls back to the global config for that class;
     * getNetworkConfig below returns null instead.
     */
    public <C> C getNetworkConfigOrGlobal(Class<C> configClass) {
        C networkConfig = null;
        if (mNetworkConfigs != null) {
            networkConfig = mNetworkConfigs.getNetworkConfigOrGlobal(configClass);
        } else {
            networkConfig = NetworkConfigs.getGlobalNetworkConfig(configClass);
        }
        return networkConfig;
    }

    public <C> C getNetworkConfig(Class<C> configClass) {
        if (mNetworkConfigs != null) {
            return mNetworkConfigs.getNetworkConfig(configClass);
        }
        return null;
    }


    @Override
    public boolean innerCanHeaderBidding() {
        return canHeaderBidding();
    }

    @Override
    public boolean innerCanLoad() {
        return canLoad();
    }

    /**
     * Refuses when an ad or bid is already ready, or a load is under way or done. Otherwise both
     * wait windows must have passed and showLimitEnabled must be set; with it false both flags are
     * false and no bid is allowed. Example: noFillWaitMs 5000 with the last no-fill 3000 ms ago
     * gives 3000 > 5000, false, so bidding waits 2 more seconds.
     */
    public boolean canHeaderBidding() {
        boolean loader = innerIsReady() || innerIsHeaderBiddingReady();
        if (loader) {
            return false;
        }
        AdLoadState status = getStatus();
        if (status.isLoading() || status.isLoaded()) {
            return false;
        }
        boolean hasPassNoFillInterval = status.showLimitEnabled && (System.currentTimeMillis() - status.noFillTime > status.noFillWaitMs);
        boolean hasPassErrorInterval = status.showLimitEnabled && (System.currentTimeMillis() - status.errorTime > status.errorWaitMs);

        boolean isShowing = status.isShowing();
        boolean isReadyToShow = status.isReadyToShow();
        String tag = status.logTag;
        LogHelper.print(new StringBuilder("canHeaderBidding check, hasPassNoFillInterval " + status.noFillWaitMs + "ms: " + hasPassNoFillInterval + ", hasPassErrorInterval " + status.errorWaitMs + "ms: " + hasPassErrorInterval + ", isLoading: "
                + isShowing + ", isReady: " + isReadyToShow + ", LineItem: "), status.config.description, tag);

        // The bid also waits while the status is showing or ready to show.
        if (hasPassNoFillInterval && hasPassErrorInterval && !isShowing && !isReadyToShow) {
            loader = true;
        } else {
            loader = false;
        }
        return loader;
    }

    /**
     * Header-bidding items can load only once their bid is ready; both kinds refuse when an ad is
     * already ready, and otherwise defer to status.canLoad.
     */
    public boolean canLoad() {
        boolean loadState = false;
        if (mLineItem.headerBidding) {
            boolean ready = innerIsHeaderBiddingReady();
            if (ready) {
                if (innerIsReady()) {
                    loadState = false;
                } else {
                    ready = getStatus().canLoad();
                    loadState = ready;
                }
            } else {
                loadState = false;
            }
        } else {
            if (innerIsReady()) {
                loadState = false;
            } else {
                boolean ready = getStatus().canLoad();
                loadState = ready;
            }
        }
        return loadState;
    }

    @Override
    public void innerDestroy() {
        LogUtil.d(TAG, "destroy");
        // Unregisters the lifecycle listener first, then calls the subclass destroy; any throwable
        // from destroy is printed and swallowed, and mIsDestroyed is set either way.
        LifecycleDispatcher.getInstance().removeListener(mLifecycleListener);
        try {
            destroy();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        mIsDestroyed = true;
    }

    public abstract void destroy();


    /**
     * --------------------------------------Request Header Bidding--------------------------------------------------
     */

    @Override
    public boolean innerHeaderBidding() {
        if (!canHeaderBidding()) {
            return false;
        }
        LogUtil.d(TAG, "can HeaderBidding");
        // Status is marked and the request id created before posting, so both exist when the task
        // runs.
        notifyHeaderBidding();
        generateLineItemRequestId();
        // Posted rather than run inline, so the bid work runs later on the main looper and true
        // only means the request was accepted.
        mUIHandler.post(new HeaderBiddingTask(this));
        return true;
    }

    public void headerBidding() {

    }
    /********** Request Header Bidding End **********/


    /**
     * --------------------------------------Load Network Ad--------------------------------------------------
     */

    @Override
    public boolean innerLoadAd() {
        if (!canLoad()) {
            return false;
        }

        boolean isHeaderBiddingAdLoad = mLineItem.headerBidding;
        String msg = isHeaderBiddingAdLoad ? "loadAd From HeaderBidding" : "loadAd";
        LogUtil.d(TAG, msg);
        // Status is set to loading before the task is posted, so a second innerLoadAd in the
        // meantime fails the canLoad gate if status.canLoad rejects a loading state.
        notifyAdLoading();

        if (!isHeaderBiddingAdLoad) {
            // a header-bidding load keeps the request id generated for its bid
            generateLineItemRequestId();
        }

        // As with bidding, the load work is posted to the main-looper handler and this method
        // returns at once.
        mUIHandler.post(new LifecycleTask(this));
        return true;
    }

    public abstract void loadAd();

    @Override
    public boolean innerIsReady() {
        // A throwing subclass isReady leaves this true, so readiness then depends on
        // status.isLoaded alone.
        boolean isReady = true;
        try {
            isReady = isReady();
        } catch (Exception | Error e) {
        }
        return getStatus().isLoaded() && isReady;
    }

    @Override
    public boolean innerIsHeaderBiddingReady() {
        // Same pattern: a throwing isHeaderBiddingReady counts as ready, leaving
        // status.isReadyToShow to decide.
        boolean isReady = true;
        try {
            isReady = isHeaderBiddingReady();
        } catch (Exception | Error e) {
        }
        return getStatus().isReadyToShow() && isReady;
    }

    /**
     * Default lets the status alone decide; subclasses can override to add their own check.
     */
    public boolean isReady() {
        return true;
    }

    public boolean isHeaderBiddingReady() {
        return true;
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
    }


    public LifecycleListener getLifecycleListener() {
        return null;
    }

}
