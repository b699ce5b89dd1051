/*
 * Runnable that enriches a load failure and fans it out. The error gets the message, the ad unit
 * id and the unit name. Then the controller's onError hook runs, then the app listener, and
 * finally the tracker records both a request and a failure for the unit.
 */
package ad.banner;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.config.AdUnitConfig;

public class AdFailedRunnable implements Runnable {
    public final AdUnitLoader ctl;
    public final AdError error;
    public final String message;

    public AdFailedRunnable(AdUnitLoader ctl, AdError error, String message) {

        this.ctl = ctl;
        this.error = error;
        this.message = message;
    }

    @Override
    public void run() {
        AdError adError = error.innerMessage(message).innerAdUnitId(ctl.adUnitId);
        AdUnitConfig ac = ctl.adUnitConfig;
        // With no config yet the name is the empty string, so a failure before the config fetch
        // returns carries only the id.
        adError = adError.innerAdUnitName(ac != null ? ac.name : "");
        try {
            // onError runs before the listener; for a banner this reschedules auto refresh.
            ctl.onError(adError);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        try {
            if (ctl.adListener != null) {
                ctl.adListener.onAdFailedToLoad(adError);
            } else if (ctl.feedAdListener != null) {
                ctl.feedAdListener.onAdFailedToLoad(adError);
            }
            // The config is read again after the listener calls. If it is still null, a config
            // built from just the id is tracked so the failure is still counted.
            ac = ctl.adUnitConfig;
            if (ac == null) {
                LogUtil.d(ctl.logTag, "onAdFailedToLoad, AdUnit Is Null");
                ac = AdUnitConfig.createWithId(ctl.adUnitId);
            }
            TorneRelAdsTracker.getInstance().trackAdUnitRequest(ac);
            TorneRelAdsTracker.getInstance().trackAdUnitFailedToLoad(ac, adError);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
