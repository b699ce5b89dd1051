/*
 * Shows an interstitial for an activity: it first records a call-show event, then arms a timeout
 * and calls show. Each step catches every throwable, so a tracking failure never stops the show.
 */
package ad.model;

import android.app.Activity;

import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

public class ShowInterstitialRunnable implements Runnable {
    public final InterstitialAdBase ad;
    public final Activity activity;

    public ShowInterstitialRunnable(InterstitialAdBase ad, Activity activity) {
        this.ad = ad;
        this.activity = activity;
    }

    @Override
    public void run() {
        try {
            TorneRelAdsTracker.getInstance().trackAdCallShow(((BaseLineItemAd) ad).mLineItem, ad.getLineItemRequestId(),
                    ad.innerGetInterstitialData());
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        try {
            // In seconds: 5 schedules MSG_SET_FAILED after 5000 ms on the ad's handler, and zero
            // or less arms no timeout.
            int time = ad.getMaxShowTime();
            if (time > 0) {
                ad.mUIHandler.sendEmptyMessageDelayed(BaseLineItemAd.MSG_SET_FAILED, time * 1000);
            }
            ad.show(activity);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
