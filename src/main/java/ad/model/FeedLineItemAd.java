/*
 * Feed variant of the line-item adapter, generic over the network's ad object T. Network callbacks
 * arrive through the FeedListener held in feedAdListener, update the load state and reach the
 * caller's innerFeedAdListener, with per-feed deduplication of shown, clicked and closed events.
 * Loaded data is pulled through innerGetFeedList, which asks the subclass for its feeds once per
 * load, and each item becomes a view through innerGetView, which picks a layout, lets the subclass
 * fill it, and attaches impression tracking that records the show.
 */
package ad.model;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedData;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.INativeAdLayoutPolicy;
import com.tornerel.ads.core.api.ad.nativead.layout.InteractiveArea;
import com.tornerel.ads.core.api.ad.nativead.layout.MultiStyleNativeAdLayout;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.ad.nativeinteraction.InteractionArea;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.impression.ImpressionTracker;
import app.ads.callback.AdStateListener;
import app.ads.callback.HeaderBidListener;

import java.util.ArrayList;
import java.util.List;

public abstract class FeedLineItemAd<T> extends BaseLineItemAd {
    /**
     * Set on each load so the next innerGetFeedList asks the subclass again; cleared after that
     * one fetch.
     */
    public boolean needFeedList;
    /**
     * Feeds already reported, compared with equals through contains; created lazily on first use,
     * like the two lists below.
     */
    public List<Feed> shownFeeds;
    public List<Feed> clickedFeeds;
    public List<Feed> closedFeeds;
    public NativeAdLayout nativeLayout;
    /**
     * Cached result of the last getFeedList call; callers only ever receive copies of it.
     */
    public List<Feed<T>> feedList;
    /**
     * Receives FeedAdListener callbacks and routes them to this ad's notify and track methods.
     */
    public FeedAdListener feedAdListener = new FeedListener(this);
    public app.ads.callback.FeedListener innerFeedAdListener;
    public MultiStyleNativeAdLayout multiStyleLayout;
    /**
     * Requested number of feeds; getCount turns zero or negative into 1.
     */
    public int count = 1;
    public INativeAdLayoutPolicy layoutPolicy;

    public FeedLineItemAd(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    /**
     * Static helpers inside this class give FeedListener access to the private track methods.
     */
    public static void dispatchShown(FeedLineItemAd feedAd, Feed feed) {
        feedAd.trackShown(feed);
    }


    public static void dispatchClicked(FeedLineItemAd feedAd, Feed feed) {
        feedAd.trackClicked(feed);
    }

    public static void dispatchClosed(FeedLineItemAd feedAd, Feed feed) {
        feedAd.trackClosed(feed);
    }

    @Override
    public AdLoadState getStatus() {
        return mStatus;
    }

    public int getCount() {
        // Example: setCount(0) or setCount(-3) gives 1; positive values pass through.
        return count <= 0 ? 1 : count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public abstract List<Feed<T>> getFeedList();


    /********** NetworkAdapter Callback **********/

    @Override
    public void notifyAdLoaded() {
        // super cancels the load timeout; the flag then forces a fresh feed list and markShowStart
        // updates the status before the caller hears onAdLoaded.
        super.notifyAdLoaded();
        needFeedList = true;
        LogUtil.d(TAG, "ad loaded");
        getStatus().markShowStart();
        if (innerFeedAdListener != null) {
            innerFeedAdListener.onAdLoaded(mLineItem.medId);
        }
    }

    @Override
    public void notifyAdShown() {
        // Events for the whole ad pass a null feed, which skips deduplication.
        trackShown(null);
    }

    @Override
    public void notifyAdClicked() {
        trackClicked(null);
    }

    @Override
    public void notifyAdClosed() {
        trackClosed(null);
    }

    @Override
    public void notifyAdLoadFailed(AdError error) {
        super.notifyAdLoadFailed(error);
        if (innerFeedAdListener != null) {
            innerFeedAdListener.onAdFailed(mLineItem.medId, error);
        }
    }

    /**
     * A null feed is always forwarded; a non-null feed is forwarded only the first time it is seen
     * and repeats are just logged. Example: feed A shown twice gives one onFeedShown, while two
     * null events give two.
     */
    private void trackShown(Feed feed) {
        if (feed == null) {
            LogUtil.d(TAG, "ad shown");
            if (innerFeedAdListener != null) {
                innerFeedAdListener.onFeedShown(mLineItem.medId, feed);
            }
        } else {
            if (shownFeeds == null) {
                shownFeeds = new ArrayList<>();
            }
            if (!shownFeeds.contains(feed)) {
                LogUtil.d(TAG, "ad shown");
                shownFeeds.add(feed);
                if (innerFeedAdListener != null) {
                    innerFeedAdListener.onFeedShown(mLineItem.medId, feed);
                }
            } else {
                LogUtil.d(TAG, "ad shown again");
            }
        }

    }


    /**
     * The listener's onFeedClicked fires on every click, repeats included. Only tracking is
     * deduplicated.
     */
    private void trackClicked(Feed feed) {
        if (feed == null) {
            LogUtil.d(TAG, "ad clicked");
            // Without a feed the tracker gets data built from a null origin object.
            TorneRelAdsTracker.getInstance().trackAdClicked(mLineItem, getLineItemRequestId(),
                    innerGetFeedData(null));
        } else {
            if (clickedFeeds == null) {
                clickedFeeds = new ArrayList<>();
            }
            if (!clickedFeeds.contains(feed)) {
                LogUtil.d(TAG, "ad clicked");
                clickedFeeds.add(feed);
                // Tracker failures for a feed are printed and swallowed so the listener call below
                // still runs.
                try {
                    TorneRelAdsTracker.getInstance().trackAdClicked(mLineItem, getLineItemRequestId(),
                            innerGetFeedData((T) feed.getOriginData()));
                } catch (Exception | Error e) {
                    e.printStackTrace();
                }
            } else {
                LogUtil.d(TAG, "ad clicked again");
            }
        }
        if (innerFeedAdListener != null) {
            innerFeedAdListener.onFeedClicked(mLineItem.medId, feed);
        }
    }

    /**
     * Closed feeds are remembered, but the listener hears every close, repeats included; the list
     * only changes what is logged.
     */
    private void trackClosed(Feed feed) {
        if (feed == null) {
            LogUtil.d(TAG, "ad closed");
        } else {
            if (closedFeeds == null) {
                closedFeeds = new ArrayList<>();
            }
            if (!closedFeeds.contains(feed)) {
                LogUtil.d(TAG, "ad closed");
                closedFeeds.add(feed);
            } else {
                LogUtil.d(TAG, "ad closed again");
            }
        }
        if (innerFeedAdListener != null) {
            innerFeedAdListener.onFeedClosed(mLineItem.medId, feed);
        }
    }


    @Deprecated
    public InteractionArea getInteractionArea() {
        // Always ALL; layouts lacking an interactive area get InteractiveArea.All in createAdView
        // instead.
        return InteractionArea.ALL;
    }

    public FeedAdListener getFeedAdListener() {
        return feedAdListener;
    }

    /**
     * The three setNativeAdLayout overloads fill separate fields; innerGetView tries the
     * multi-style layout first, then the single layout, then the policy.
     */
    public void setNativeAdLayout(NativeAdLayout layout) {
        this.nativeLayout = layout;
    }

    public void setNativeAdLayout(INativeAdLayoutPolicy layout) {
        this.layoutPolicy = layout;
    }

    public void setNativeAdLayout(MultiStyleNativeAdLayout multiStyleNativeAdLayout) {
        this.multiStyleLayout = multiStyleNativeAdLayout;
    }

    @Override
    public void setHeaderBiddingListener(HeaderBidListener headerBiddingListener) {
        mInnerHeaderBiddingListener = headerBiddingListener;
    }


    public void setFeedAdListener(app.ads.callback.FeedListener feedListener) {
        this.innerFeedAdListener = feedListener;
    }

    public abstract View getView(@NonNull T data, FeedType feedType, NativeAdLayout layout);

    public FeedData getFeedData(T data) {
        return new FeedData();
    }

    public FeedType getFeedType(@NonNull T data) {
        return FeedType.LARGE_IMAGE;
    }


    /**
     * No-op: feed results go to innerFeedAdListener instead, so mInnerAdListener stays unset for
     * feed ads.
     */
    @Override
    public void setAdListener(AdStateListener adListener) {
    }

    @Override
    public void setNetworkConfigs(NetworkConfigs networkConfigs) {
        mNetworkConfigs = networkConfigs;
    }

    @Override
    public ILineItem getLineItem() {
        return mLineItem;
    }

    @Override
    public String getLineItemRequestId() {
        return mLineItemRequestId;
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
     * --------------------------------------Get Ad Data--------------------------------------------------
     */

    public FeedData innerGetFeedData(T data) {
        try {
            // Subclass failures yield an empty FeedData, so tracking calls always get a non-null
            // value.
            return getFeedData(data);
        } catch (Exception | Error e) {
            e.printStackTrace();
            return new FeedData();
        }
    }
    /********** Get Ad Data End **********/


    /**
     * --------------------------------------Get Ad View--------------------------------------------------
     */

    public View innerGetView(T data) {
        View adView = null;
        if (data == null) {
            adView = null;
        } else {
            FeedType feedType = getFeedType(data);
            LogUtil.d(TAG, "FeedType: " + feedType.name());
            NativeAdLayout layout = null;
            // Layout lookup order: multi-style layout for this feed type, then nativeLayout, then
            // layoutPolicy; the first non-null one wins.
            if (multiStyleLayout != null) {
                layout = multiStyleLayout.getLayout(feedType, mLineItem);
            }
            if (layout == null) {
                layout = nativeLayout;
            }
            if (layout == null && layoutPolicy != null) {
                layout = layoutPolicy.getNativeAdLayout(mLineItem);
            }
            if (layout != null) {
                // The chosen layout is passed through copy(), unlike the overload below, which
                // uses the caller's layout as given; with no layout at all the result is null.
                adView = createAdView(data, feedType, layout.copy());
            } else {
                LogUtil.d(TAG, "getView() Return Null, Please setNativeAdLayout() Or use getAdView(NativeAdLayout)");
            }
        }
        return adView;
    }

    public View innerGetView(T data, NativeAdLayout adLayout) {
        View adView = null;
        // Null data or a null layout returns null without calling the subclass.
        if (data == null || adLayout == null) {
            adView = null;
        } else {
            FeedType feedType = getFeedType(data);
            adView = createAdView(data, feedType, adLayout);
        }
        return adView;
    }


    /**
     * Inflates the layout, defaults the interactive area to all, asks the subclass for the view,
     * then attaches an ImpressionTracker whose listener records a show when the view is seen.
     */
    private View createAdView(@NonNull T data, FeedType feedType, @NonNull NativeAdLayout layout) {
        LogUtil.d(TAG, "FeedType: " + feedType.name());
        layout.inflate(mContext);
        if (layout.getInteractiveArea() == null) {
            layout.setInteractiveArea(InteractiveArea.All());
        }
        View adView = getView(data, feedType, layout);
        ImpressionTracker impressionTracker = new ImpressionTracker(mContext);
        ShowTrackingClickListener clickTracker = new ShowTrackingClickListener(this, data);
        impressionTracker.track(adView, clickTracker);
        return adView;
    }


    /********** Get Ad View End **********/

    /**
     * --------------------------------------Ad List--------------------------------------------------
     */


    public List<Feed<T>> innerGetFeedList() {
        List<Feed<T>> feeds;
        // Each call marks the ad consumed, but the subclass list is fetched only on the first call
        // after a load. Example: after one load, two calls invoke getFeedList once and return two
        // separate lists holding the same feeds, so callers can change their list without touching
        // the cache.
        setConsumed();
        if (needFeedList) {
            needFeedList = false;
            feeds = getFeedList();
            feedList = feeds;
        }
        if (feedList != null) {
            feeds = new ArrayList<>(feedList);
        } else {
            // Before any load the result is an empty list, never null.
            feeds = new ArrayList<>();
        }
        return feeds;
    }


}
