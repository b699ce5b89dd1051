/*
 * Passes a rewarded provider's callbacks for a RewardedAdPresenter on. Failure, click, impression
 * and load go to presenter.listener as the matching handler calls, while onRewarded goes to the
 * presenter's callback instead. Each callback logs with the presenter entity first and does
 * nothing more when its target is null.
 */
package ad.presenter.mix;

import d.p.b.b.splash.callback.AdClosableListener;
import app.ad.listener.ExtendedClickListener;
import app.log.LogHelper;

public class RewardedAdListener implements ExtendedClickListener {

    public final RewardedAdPresenter presenter;

    public RewardedAdListener(RewardedAdPresenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Ad request failed
     */
    @Override
    public void onAdEvent() {
        RewardedAdPresenter.LOG.info(presenter.presenterInfo + " onAdFailedToLoad");
        // A non-null listener must be a PresenterEventsHandler or the cast throws.
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoadFailed();
        }
    }

    /**
     * The reward is reported by calling onAdReady on presenter.callback rather than through the
     * event listener, so it is lost when no callback is set.
     */
    public void onRewarded() {
        RewardedAdPresenter.LOG.info(presenter.presenterInfo + " onRewarded");
        AdClosableListener adDismissedListener = presenter.callback;
        if (adDismissedListener != null) {
            adDismissedListener.onAdReady();
        }
    }

    @Override
    public void onAdClicked() {
        RewardedAdPresenter.LOG.info(presenter.presenterInfo + " onAdClicked");
        // Clicks and impressions go through the same event listener as load results.
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleClick();
        }
    }

    @Override
    public void onAdImpression() {
        LogHelper.logAppended(new StringBuilder("onAdImpression, presenter"), presenter.presenterInfo, RewardedAdPresenter.LOG);
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleImpression();
        }
    }

    /**
     * This function triggered whenever ad request is made and loaded successfully.
     */
    @Override
    public void onAdLoaded() {
        RewardedAdPresenter.LOG.info(presenter.presenterInfo + " onAdLoaded");
        // A successful load is reported through the same listener that receives the failure.
        PresenterEvents presenterEvents = presenter.listener;
        if (presenterEvents != null) {
            ((PresenterEventsHandler) presenterEvents).handleLoaded();
        }
    }
}
