/*
 * Loads interstitial ad units. It tags its logs with the interstitial type name and builds an
 * adapter for each line item through the factory. Only CustomInterstitial adapters are accepted,
 * and each gets the loader's networkConfigs before being returned.
 */
package ad.banner;

import android.content.Context;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomInterstitial;

import ad.config.LineItem;
import ad.factory.AdFactory;
import ad.model.AdAdapter;
import ad.model.InterstitialAdBase;

public class InterstitialLoader extends AdUnitLoader<InterstitialAdBase> {
    public InterstitialLoader(Context context) {
        super(context);
        logTag = AdType.Interstitial.getName();
    }

    @Override
    public AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = AdFactory.create(context, lineItem);
        // A null result from the factory returns null with no log; a non-null adapter of another
        // type is logged as a config error, then null is returned.
        if (adAdapter instanceof CustomInterstitial) {
            ((CustomInterstitial) adAdapter).setNetworkConfigs(networkConfigs);
            return adAdapter;
        }
        if (adAdapter != null) LogUtil.e(logTag, "LineItem AdType Is Not Interstitial, Check Your LineItem Config On Web", null);
        return null;
    }
}
