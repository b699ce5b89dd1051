/*
 * Rewarded video loader that types the listener as RewardedVideoAdListener and accepts only
 * CustomRewardedVideo adapters, passing each one the loader's network configs.
 */
package ad.banner;

import android.content.Context;

import com.tornerel.ads.core.api.listener.RewardedVideoAdListener;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.custom.CustomRewardedVideo;

import ad.config.LineItem;
import ad.factory.AdFactory;
import ad.model.AdAdapter;
import ad.model.BaseRewardedVideoAd;

// 具有激励概念的 AdUnit Loader
public class RewardedVideoAdLoader extends AdUnitLoader<BaseRewardedVideoAd> {

    public RewardedVideoAdLoader(Context context) {
        super(context);
        logTag = AdType.RewardedVideo.getName();
    }

    /**
     * Narrows the accepted listener type; storing it is left to the superclass.
     */
    public void setAdListener(RewardedVideoAdListener listener) {
        super.setAdListener(listener);
    }

    /**
     * Returns null for any other adapter type. An error is logged only when the factory produced a
     * non-null adapter, so a null factory result stays silent.
     */
    @Override
    public AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = AdFactory.create(context, lineItem);
        if (adAdapter instanceof CustomRewardedVideo) {
            CustomRewardedVideo customRewardedVideoAdapter = (CustomRewardedVideo) adAdapter;
            customRewardedVideoAdapter.setNetworkConfigs(networkConfigs);
        } else {
            if (adAdapter != null) {
                LogUtil.e(logTag, "LineItem AdType Is Not RewardedVideo, "
                        + "Check Your LineItem Config On Web", null);
            }
            return null;
        }
        return adAdapter;
    }
}
