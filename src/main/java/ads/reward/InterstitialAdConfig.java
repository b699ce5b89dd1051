/*
 * Reads a per-placement on/off switch for a kind of interstitial ad from the remote ad
 * configuration.
 */
package ads.reward;

import ad.mediation.controller.AdConfigHelper;
import app.remote.config.ConfigKey;
import app.remote.config.ConfigObject;

public class InterstitialAdConfig {
    static {
        new ConfigKey("ads", "CloseButtonClickableAreaPercent");
    }

    /**
     * Looks up the nested key path IsMVPInterstitialAdEnabled, then adPlacementKey. A missing
     * configuration or a missing entry both give false.
     */
    public static boolean isMvpInterstitialAdEnabled(String adPlacementKey) {
        ConfigObject config = AdConfigHelper.getConfigSetting();
        if (config == null) {
            return false;
        }

        String key = "IsMVPInterstitialAdEnabled";
        return config.getBooleanByKeys(new String[]{key, adPlacementKey}, false);
    }
}
