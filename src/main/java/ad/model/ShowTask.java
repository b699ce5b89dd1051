/*
 * Runnable that shows a rewarded ad. It first reports a call-show event, then arms the show time
 * limit and calls show with the given activity. Each step has its own try block, so a tracking
 * failure still lets the show go ahead.
 */
package ad.model;

import android.app.Activity;

import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

public class ShowTask implements Runnable {

    public final Activity activity;
    public final BaseRewardedVideoAd rewardedAd;

    public ShowTask(BaseRewardedVideoAd rewardedAd, Activity activity) {
        this.rewardedAd = rewardedAd;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            TorneRelAdsTracker.getInstance().trackAdCallShow(rewardedAd.mLineItem, rewardedAd.getLineItemRequestId(),
                    rewardedAd.innerGetRewardedVideoData());
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }

        try {
            int maxShowTime = rewardedAd.getMaxShowTime();
            // A value of zero or less disables the limit. Otherwise the time is in seconds: for
            // example, 180 gives a message delay of 180000 ms.
            if (maxShowTime > 0) {
                // 4098: show timeout message
                rewardedAd.mUIHandler.sendEmptyMessageDelayed(4098, maxShowTime * 1000);
            }
            rewardedAd.show(activity);
        } catch (Exception e) {
            e.printStackTrace();
        } catch (Error e) {
            e.printStackTrace();
        }
    }
}
