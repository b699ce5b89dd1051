/*
 * Base for splash line items that holds a view container, exposes the subclass ad view and turns
 * network callbacks into listener and tracking events. notifyAdLoaded clears the shown, clicked
 * and closed flags and moves the status to its show phase. After that the impression reports once
 * and marks the ad consumed, a click is tracked once but passed to the listener each time, and the
 * close reports once and marks it consumed as well. The inner getters wrap subclass overrides so a
 * failure returns an empty SplashData or a null view.
 */
package ad.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;

import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.tracker.contentinfo.SplashData;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;

public abstract class BaseSplashAd extends BaseLineItemAd {

    public boolean hasShown;
    public boolean hasClicked;
    public boolean hasClosed;

    /**
     * Set through setContainer; this class only stores and returns it.
     */
    public ViewGroup container;

    public BaseSplashAd(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    public void setContainer(ViewGroup container) {
        this.container = container;
    }

    public ViewGroup getContainer() {
        return container;
    }

    public abstract View getAdView();

    @Deprecated
    public View getBottomArea() {
        return null;
    }

    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }

    @Override
    public String getLineItemRequestId() {
        return this.mLineItemRequestId;
    }

    public SplashData getSplashData() {
        return new SplashData();
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
    }

    @Override
    public int getMaxLoadTime() {
        // Ten, against sixty for rewarded video in this package.
        return 10;
    }

    @Deprecated
    public int getWidth() {
        // Full screen size from the context, not the container's size.
        return ScreenUtil.getScreenWidth(this.mContext);
    }

    @Deprecated
    public int getHeight() {
        return ScreenUtil.getScreenHeight(this.mContext);
    }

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
    public boolean innerCanLoad() {
        return canLoad();
    }

    @Override
    public boolean innerCanHeaderBidding() {
        return canHeaderBidding();
    }

    public SplashData innerGetSplashData() {
        try {
            return getSplashData();
        } catch (Exception | Error e) {
            e.printStackTrace();
            return new SplashData();
        }
    }

    public View innerGetAdView() {
        // Only Exception is caught here, while innerGetSplashData also catches Error, so an Error
        // thrown by getAdView propagates.
        try {
            return getAdView();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public void notifyAdLoaded() {
        // Unlike rewarded video, there is no auto-request branch: every load marks show start.
        super.notifyAdLoaded();
        hasShown = false;
        hasClicked = false;
        hasClosed = false;

        LogUtil.d(TAG, "ad loaded");
        getStatus().markShowStart();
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
        if (!hasShown) {
            hasShown = true;
            LogUtil.d(TAG, "ad shown");

            // A splash ad is consumed on its first impression, so the later setConsumed in
            // notifyAdClosed repeats the mark rather than making the first one.
            setConsumed();
            if (this.mInnerAdListener != null) {
                this.mInnerAdListener.onAdImpression(this.mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad shown again");
        }
    }

    @Override
    public void notifyAdClicked() {
        if (!hasClicked) {
            hasClicked = true;
            LogUtil.d(TAG, "ad clicked");
            // Tracked once per load with the current request id and splash data; later clicks skip
            // tracking but still reach the listener below.
            TorneRelAdsTracker.getInstance().trackAdClicked(this.mLineItem, this.getLineItemRequestId(), innerGetSplashData());
        } else {
            LogUtil.d(TAG, "ad clicked again");
        }
        if (this.mInnerAdListener != null) {
            this.mInnerAdListener.onAdClicked(this.mLineItem.medId);
        }
    }

    @Override
    public void notifyAdClosed() {
        // Only the first close per load consumes the ad and notifies the listener; later ones just
        // log.
        if (!hasClosed) {
            hasClosed = true;
            LogUtil.d(TAG, "ad closed");

            setConsumed();
            if (this.mInnerAdListener != null) {
                this.mInnerAdListener.onAdClosed(this.mLineItem.medId);
            }
        } else {
            LogUtil.d(TAG, "ad closed again");
        }
    }
}
