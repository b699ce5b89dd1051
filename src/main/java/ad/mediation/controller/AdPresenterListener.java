/*
 * Callbacks for the load, show, click, impression, failure and completion events of an ad
 * presenter, each given the entity concerned.
 */
package ad.mediation.controller;

import ads.presenter.AdPresenterEntity;

public interface AdPresenterListener {
    void onAdLoadStart(AdPresenterEntity adPresenterEntity);

    void onAdShowStart(AdPresenterEntity adPresenterEntity);

    void onAdClick(AdPresenterEntity adPresenterEntity);

    void onAdImpression(AdPresenterEntity adPresenterEntity);

    void onAdFailed(AdPresenterEntity adPresenterEntity);

    void onAdCompleted(AdPresenterEntity adPresenterEntity);
}
