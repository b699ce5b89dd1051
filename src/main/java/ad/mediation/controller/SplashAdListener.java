/*
 * Relays splash ad callbacks to the held activity. A failure or a loaded ad goes to the activity's
 * presenter, a click sets a flag on the activity, and closing the ad schedules the move to the
 * target screen.
 */
package ad.mediation.controller;

import com.welvelix.common.ad.SplashActivity;

import d.p.b.b.splash.callback.AdShownAdapter;

public class SplashAdListener extends AdShownAdapter {

    public final SplashActivity activity;

    public SplashAdListener(SplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onAdFailed() {
        // A failure that arrives after the activity began finishing is ignored.
        if (activity.isFinishing()) {
            return;
        }
        SplashActivity.getSplashAdPresenter(activity).handleAdFailure(activity);
    }

    @Override
    public void onAdLoaded(String adType) {
        SplashActivity.getSplashAdPresenter(activity).showAd(activity);
    }

    @Override
    public void onAdClicked() {
        SplashActivity.setAdClicked(activity, true);
    }

    @Override
    public void onAdClosed() {
        SplashActivity.scheduleGoToTarget(activity, true);
    }
}
