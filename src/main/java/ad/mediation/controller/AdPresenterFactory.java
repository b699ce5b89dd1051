/*
 * Creates the presenter object for each ad kind. Subclasses must supply createAdPresenter by name,
 * while the per-kind methods give default presenter classes that a subclass may override.
 */
package ad.mediation.controller;

import android.content.Context;
import android.util.Pair;

import ads.presenter.AdPresenterEntity;
import app.core.base.ads.placement.FlashableAdPlacement;
import app.core.base.ads.placement.SimpleAdPlacement;
import ad.presenter.mix.InterstitialPresenter;
import ad.presenter.mix.MixInterstitialPresenter;
import ad.presenter.mix.NativeAdPresenter;
import ad.presenter.mix.RewardedAdPresenter;
import ad.presenter.mix.SplashAdPresenter;
import app.ads.provider.AdProvider;

public abstract class AdPresenterFactory {
    public abstract FlashableAdPlacement createAdPresenter(Context context, String adPresenterName);

    public InterstitialPresenter createNormalPresenter(Context context, AdPresenterEntity adPresenterEntity, AdProvider[] adProviders) {
        return new MixInterstitialPresenter(context, adPresenterEntity, adProviders);
    }

    /**
     * Passes the application context rather than the caller's, so a short-lived context such as an
     * activity is not handed to the presenter.
     */
    public SplashAdPresenter createBannerPresenter(Context context, AdPresenterEntity adUnitEntity, AdProvider[] adProviders) {
        return new SplashAdPresenter(context.getApplicationContext(), adUnitEntity, adProviders);
    }

    public RewardedAdPresenter createRewardedPresenter(Context context, AdPresenterEntity adPresenterEntity, AdProvider[] adProviders) {
        return new RewardedAdPresenter(context, adPresenterEntity, adProviders);
    }

    /**
     * Asks AdManager for a pair of placements for the same entity and passes both, first then
     * second, into the native presenter along with the providers.
     */
    public NativeAdPresenter createNativeBannerPresenter(Context context, AdPresenterEntity adUnitEntity, AdProvider[] adProviders) {
        Pair<FlashableAdPlacement, SimpleAdPlacement> pair = AdManager.getInstance().createPresenterPair(context, adUnitEntity);
        return new NativeAdPresenter(context, adUnitEntity, adProviders, pair.first, pair.second);
    }
}
