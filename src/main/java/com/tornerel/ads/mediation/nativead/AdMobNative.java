package com.tornerel.ads.mediation.nativead;

import android.content.Context;

import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

/** AdMob native line item: the base's AdLoader loads one unified native ad for the line item's ad unit. */
public class AdMobNative extends BaseGoogleNative {
    public AdMobNative(Context context, ILineItem lineItem) {
        super(context, lineItem);
    }

    @Override
    public void loadAd() {
        mAdLoader.loadAd(GoogleAdHelper.getAdRequest());
    }
}
