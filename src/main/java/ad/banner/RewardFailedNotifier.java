/*
 * Runnable that tells the controller's listener, cast to RewardedVideoAdListener, that the reward
 * failed. A null or non-rewarded listener ends in a caught exception that is printed.
 */
package ad.banner;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;

public class RewardFailedNotifier implements Runnable {
    public final AdUnitLoader ctl;

    public RewardFailedNotifier(AdUnitLoader ctl) {this.ctl = ctl;}

    @Override
    public void run() {
        try {
            ((RewardedVideoAdListener) ctl.adListener).onRewardFailed();
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
