/*
 * Shows a Google AdView banner inside the mediation layer: the inherited constructor sets up the
 * SDK and the shared listener, this one builds and configures the view, and the lifecycle calls go
 * straight to it.
 */
package com.tornerel.ads.mediation.banner;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.AdView;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

public class AdMobBanner extends BaseGoogleBanner {

    public AdView mAdView;

    public AdMobBanner(@NonNull Context context, @NonNull ILineItem lineItem) {
        super(context, lineItem);
        mAdView = new AdView(context);
        mAdView.setAdUnitId(GoogleAdHelper.getAdUnitId(lineItem.getServerExtras()));
        mAdView.setAdSize(getAdSize(lineItem));
        // Uses the listener from the base class, which already exists by the time this line runs,
        // so the view's events are translated into calls on getAdListener().
        mAdView.setAdListener(mAdListener);
    }

    @Override
    public View getAdView() {
        return mAdView;
    }

    @Override
    public void destroy() {
        mAdView.destroy();
    }

    @Override
    public void loadAd() {
        mAdView.loadAd(GoogleAdHelper.getAdRequest());
    }

    @Override
    public void pause() {
        super.pause();
        mAdView.pause();
    }

    @Override
    public void resume() {
        super.resume();
        mAdView.resume();
    }
}
