/*
 * Loads the shared Google rewarded video ad for an Ad Manager line item, with the request built by
 * GoogleAdHelper.getPublisherAdRequest. Everything else comes from BaseGoogleRewardedVideo.
 */
package com.tornerel.ads.mediation.rewardedvideo_old;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;


public class AdxRewardedVideo extends BaseGoogleRewardedVideo {

    public AdxRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public void loadAd() {
        // The check and reset of the static flag match AdMobRewardedVideo, so the two classes
        // block each other's loads, and both report the same error text.
        if (mCanLoad) {
            mCanLoad = false;
            sRewardedVideoAd.setRewardedVideoAdListener(mAdListener);
            sRewardedVideoAd.loadAd(GoogleAdHelper.getAdUnitId(mLineItem.getServerExtras()),
                                    GoogleAdHelper.getPublisherAdRequest());
        } else {
            getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INTERNAL_ERROR()
                    .appendError("AdMob RewardedVideo Is Singleton And IsLoading"));
        }
    }
}
