/*
 * Receives the result of an ad unit config fetch for a loader. A missing config is reported as an
 * internal failure and may schedule a retry. A present config is stored, replacing the old one and
 * being pushed to the waterfall mediator when it differs, and mediation is then started. The
 * loader's fetchingConfig flag is cleared at the end of both paths.
 */
package ad.banner;

import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.utils.LogUtil;

import ad.config.AdUnitConfig;
import ad.config.AdConfigRequest;
import ad.provider.WaterfallMediator;

public class AdUnitRequestCallback implements AdConfigRequest.AdUnitListener {
    public final AdUnitLoader ctl;

    public AdUnitRequestCallback(AdUnitLoader ctl) { this.ctl = ctl; }

    @Override
    public void onAdUnitReady(AdUnitConfig t) {
        if (t == null) {
            LogUtil.d(ctl.logTag, "Request AdUnit Failed");
            ctl.notifyAdFailed(AdError.INTERNAL_ERROR(), "Failed to get AdUnit.");
            if (ctl.isReady()) {
                // A retry is posted only while the loader reports itself ready.
                AdUnitLoader.postRetry(ctl);
            }
        } else {
            LogUtil.d(ctl.logTag, "Request AdUnit Success");
            if (ctl.adUnitConfig == null) {
                ctl.adUnitConfig = t;
                AdUnitLoader.startMediation(ctl);
            } else {
                // An equal config keeps the existing object. Only a changed one replaces it and is
                // handed to the current mediator, which is cast to WaterfallMediator.
                if (!ctl.adUnitConfig.equals(t)) {
                    ctl.adUnitConfig = t;
                    if (ctl.mediator != null) {
                        WaterfallMediator waterfall = (WaterfallMediator) ctl.mediator;
                        LogUtil.d(waterfall.tag, "updateAdUnit");
                        waterfall.adUnitConfig = ctl.adUnitConfig;
                    }
                }
                // Mediation restarts whether or not the config changed.
                AdUnitLoader.startMediation(ctl);
            }
        }
        ctl.fetchingConfig = false;
    }
}
