package app.core.base.ads.placement;

import android.content.Context;

import ad.mediation.controller.AdLayoutIds;

public class NativePlacementType4 extends NativeTemplatePlacement {

    public NativePlacementType4(Context context, String adEntityId) {
        super(context, adEntityId);
    }

    @Override
    public int getLayoutId() {
        return AdLayoutIds.view_ads_general_native_placement_4;
    }
}
