/*
 * Wraps the com.qq.e ContentAD SDK as a BaseFeedList of ContentAdData items. The constructor
 * builds a ContentAD from the app and position ids in the line item's server extras. Its listener
 * swaps in each non-empty result list under mLock and reports success, and reports failure on
 * error and no-content callbacks. Each loadAd call requests the next page, and getFeedList wraps
 * the current list's items in Feeds owned by the passed CustomFeedList.
 */
package com.tornerel.ads.mediation.feedlist;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.qq.e.ads.cfg.BrowserType;
import com.qq.e.ads.cfg.DownAPPConfirmPolicy;
import com.qq.e.ads.contentad.ContentAD;
import com.qq.e.ads.contentad.ContentAdData;
import com.qq.e.ads.contentad.ContentData;
import com.qq.e.ads.nativ.NativeMediaADData;
import com.tornerel.ads.core.api.ad.feedlist.Feed;
import com.tornerel.ads.core.api.ad.feedlist.FeedType;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.FeedAdListener;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.custom.CustomFeedList;
import com.tornerel.ads.core.custom.base.BaseFeedList;
import com.tornerel.ads.mediation.helper.GDTHelper;

import java.util.ArrayList;
import java.util.List;

@Deprecated
public class GDTContentFeedList extends BaseFeedList<ContentAdData> {

    public ContentAD mContentAD;
    public final Object mLock = new Object();
    /**
     * Page to request next. It starts at 1 and advances after every loadAd call.
     */
    public int mPageNum = 1;
    public List<ContentAdData> mAdDataList;

    public GDTContentFeedList(Context context, ILineItem lineItem,
                              FeedAdListener feedAdListener) {
        super(context, lineItem, feedAdListener);
        mContentAD = new ContentAD(context, GDTHelper.getAppId(lineItem.getServerExtras()), GDTHelper.getPosId(lineItem.getServerExtras()), new ContentAD.ContentADListener() {
            @Override
            public void onContentADLoaded(List<ContentAdData> list) {
                // A null or empty result triggers neither success nor failure, and the previous
                // list is kept.
                if (list != null && !list.isEmpty()) {
                    synchronized (mLock) {
                        // The previous list is emptied, then the SDK's list object itself is
                        // stored.
                        if (mAdDataList != null) {
                            mAdDataList.clear();
                        }
                        mAdDataList = list;
                    }
                    getFeedAdListener().onAdLoaded();
                }
            }

            @Override
            public void onContentADError(ContentAdData contentAdData, int i) {
                // Both failure paths convert the SDK code through GDTHelper with an empty message.
                getFeedAdListener().onAdFailedToLoad(GDTHelper.getAdError(i, ""));
            }

            @Override
            public void onNoContentAD(int i) {
                getFeedAdListener().onAdFailedToLoad(GDTHelper.getAdError(i, ""));
            }

            @Override
            public void onADVideoLoaded(ContentAdData contentAdData) {

            }

            @Override
            public void onContentADStatusChanged(ContentAdData contentAdData) {

            }
        });
        mContentAD.setBrowserType(BrowserType.Sys);
        mContentAD.setDownAPPConfirmPolicy(DownAPPConfirmPolicy.NOConfirm);
    }

    @Override
    public void loadAd(int count) {
        // The count argument is not used, and each call fetches page mPageNum. Example: the first
        // call requests page 1 and the second requests page 2.
        mContentAD.loadAD(mPageNum, 98, true);
        mPageNum ++;
    }

    @Override
    public FeedType getFeedType(@NonNull ContentAdData contentAdData) {
        // ContentData entries are typed UNKNOWN. Every other item is cast to NativeMediaADData,
        // which throws ClassCastException for any other subtype.
        if (contentAdData instanceof ContentData) {
            return FeedType.UNKNOWN;
        }
        NativeMediaADData nativeMediaADData = (NativeMediaADData) contentAdData;
        // Example: pattern type 2 gives VIDEO, and an unlisted value such as 5 falls through to
        // UNKNOWN.
        switch (nativeMediaADData.getAdPatternType()) {
            case 1:
                return FeedType.LARGE_IMAGE;
            case 2:
                return FeedType.VIDEO;
            case 3:
                return FeedType.GROUP_IMAGE;
            case 4:
                return FeedType.SMALL_IMAGE;
            default:
                break;
        }
        return FeedType.UNKNOWN;
    }

    @Override
    public View getView(@NonNull ContentAdData contentAdData, FeedType type, NativeAdLayout layout) {
        return null;
    }

    @Override
    public List<Feed<ContentAdData>> getFeedList(
            CustomFeedList<ContentAdData> customFeedList) {
        // mAdDataList stays null until the first non-empty load, so this must only be called after
        // onAdLoaded. The feeds are owned by customFeedList, not by this object.
        List<Feed<ContentAdData>> feedList = new ArrayList<>();
        synchronized (mLock) {
            for (ContentAdData feedAdData : mAdDataList) {
                Feed<ContentAdData> feed = new Feed<>(customFeedList, feedAdData);
                feedList.add(feed);
            }
            return feedList;
        }
    }

    @Override
    public void destroy() {

    }
}
