/*
 * Loads the shared Google rewarded video ad for an AdMob line item. The request comes from
 * GoogleAdHelper.getAdRequest, and BaseGoogleRewardedVideo supplies the events, the ready check
 * and showing.
 */
package com.tornerel.ads.mediation.rewardedvideo_old;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;


public class AdMobRewardedVideo extends BaseGoogleRewardedVideo {

    public AdMobRewardedVideo(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public void loadAd() {
        // mCanLoad is static, so only one load can run across all instances. Any later call fails
        // at once until a close, a failed load or destroy sets the flag back.
        if (mCanLoad) {
            mCanLoad = false;
            sRewardedVideoAd.setRewardedVideoAdListener(mAdListener);
            sRewardedVideoAd.loadAd(GoogleAdHelper.getAdUnitId(mLineItem.getServerExtras()),
                                    GoogleAdHelper.getAdRequest());
        } else {
            getAdListener().onAdFailedToLoad(com.tornerel.ads.core.api.listener.AdError.INTERNAL_ERROR()
                    .appendError("AdMob RewardedVideo Is Singleton And IsLoading"));
        }
    }
}
