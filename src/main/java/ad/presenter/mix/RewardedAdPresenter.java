/*
 * Presents full-screen rewarded video ads and accepts only RewardedVideoAdProvider for both load
 * and show. supportsProvider attaches a RewardedAdListener that relays load, click and impression
 * events, and reports a reward to the AdClosableListener callback. showWithProvider calls show on
 * the provider once AdShowPolicy allows it, and records no show time here.
 */
package ad.presenter.mix;

import android.content.Context;

import app.base.TagLogger;
import ad.mediation.controller.AdShowPolicy;
import ads.presenter.AdPresenterEntity;
import d.p.b.b.splash.callback.AdClosableListener;
import app.ads.provider.AdProvider;
import app.ads.provider.RewardedVideoAdProvider;
import app.ad.listener.ExtendedClickListener;
import app.log.LogHelper;

public class RewardedAdPresenter extends FullScreenPresenter<AdClosableListener> {

    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));
    /**
     * Replaced on each supportsProvider call and cleared in destroy before the base teardown.
     */
    public ExtendedClickListener rewardedListener;

    public RewardedAdPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] adProviders) {
        super(context, presenterInfo, adProviders);
    }

    @Override
    public boolean supportsProvider(AdProvider adProvider) {
        // A rejected provider is logged and gets no listener.
        if (!(adProvider instanceof RewardedVideoAdProvider)) {
            LogHelper.logConcat("Unrecognized adProvider. AdProvider: ", adProvider, LOG);
            return false;
        }
        rewardedListener = new RewardedAdListener(this);
        ((RewardedVideoAdProvider) adProvider).setAdListener(rewardedListener);
        return true;
    }

    @Override
    public boolean isLoadAndShowProvider(AdProvider adProvider) {
        return adProvider instanceof RewardedVideoAdProvider;
    }

    @Override
    public void destroy(Context context) {
        rewardedListener = null;
        super.destroy(context);
    }

    @Override
    public void showWithProvider(Context context, AdProvider adProvider) {
        // The policy check comes before the type check, so a blocked show returns without logging,
        // even for an unrecognized provider.
        if (!AdShowPolicy.shouldShow(presenterInfo)) {
            return;
        }
        if (adProvider instanceof RewardedVideoAdProvider) {
            RewardedVideoAdProvider rewardedVideoAdProvider = (RewardedVideoAdProvider) adProvider;
            rewardedVideoAdProvider.show(context);
        } else {
            LogHelper.logConcat("Unrecognized adProvider. AdProvider: ", adProvider, LOG);
        }
    }
}
