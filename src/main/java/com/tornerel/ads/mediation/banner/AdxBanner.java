/*
 * Wraps a Google banner in the same way as the AdMob one, but on PublisherAdView from the
 * doubleclick package, which takes a list of sizes and a publisher request. The base class sets up
 * the SDK and the listener before this constructor runs.
 */
package com.tornerel.ads.mediation.banner;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.google.android.gms.ads.doubleclick.PublisherAdView;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.mediation.helper.GoogleAdHelper;

public class AdxBanner extends BaseGoogleBanner {

    public PublisherAdView mAdView;

    public AdxBanner(@NonNull Context context, @NonNull ILineItem lineItem) {
        super(context, lineItem);
        mAdView = new PublisherAdView(context);
        mAdView.setAdUnitId(GoogleAdHelper.getAdUnitId(lineItem.getServerExtras()));
        // Passes a single size, so the view only asks for the size mapped from the line item.
        mAdView.setAdSizes(getAdSize(lineItem));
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
        mAdView.loadAd(GoogleAdHelper.getPublisherAdRequest());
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
