/*
 * Runnable that hands a reward to the rewarded-video listener. When the unit config says its
 * reward applies to all networks, the config's reward item is delivered instead of the one the
 * network reported. Failures are printed and swallowed.
 */
package ad.banner;

import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.utils.LogUtil;

public class RewardNotifier implements Runnable {
    public final AdUnitLoader ctl;
    public final RewardedVideoAd.RewardItem item;

    public RewardNotifier(AdUnitLoader ctl, RewardedVideoAd.RewardItem item) {
        this.ctl = ctl;
        this.item = item;
    }

    @Override
    public void run() {
        try {
            RewardedVideoAd.RewardItem s = ctl.adUnitConfig.rewardApplyAllNetworks ? ctl.adUnitConfig.getRewardItem() : item;
            // A null reward is logged as an empty string but is still passed on.
            LogUtil.d(ctl.logTag, "onRewarded: " + (s != null ? s.toString() : ""));
            ((RewardedVideoAdListener) ctl.adListener).onRewarded(s);
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }
}
