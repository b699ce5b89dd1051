/*
 * Picks the ad placement class for a placement name. The bottom color-fill placement gets a
 * reward-styled native template; every other name gets the general native placement.
 */
package ads.reward;

import android.content.Context;

import ad.mediation.controller.AdPresenterFactory;
import app.core.base.ads.placement.FlashableAdPlacement;
import app.core.base.ads.placement.GeneralNativePlacement;

public class RewardAdProviderFactory extends AdPresenterFactory {
    @Override
    public FlashableAdPlacement createAdPresenter(Context context, String placement) {
        // 添加自定义的presenter
        int hash = placement.hashCode();
        // The hash case is only a quick filter. equals confirms the exact name, since different
        // strings can share a hash, and a mismatch falls through to the final general placement.
        switch (hash) {
            default:
                return new GeneralNativePlacement(context, placement);

            case -1897519888:
                if (placement.equals("NB_BottomColorFill")) {
                    return new RewardNativeTemplatePlacement(context, placement);
                }
        }
        return new GeneralNativePlacement(context, placement);
    }
}
