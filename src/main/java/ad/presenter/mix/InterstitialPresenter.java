/*
 * Specialises the full-screen presenter for InterstitialProvider instances, the only ones that
 * pass isLoadAndShowProvider. supportsProvider wires each accepted provider to a new
 * InterstitialProviderListener that feeds the waterfall handler. showWithProvider shows the ad and
 * stores the show time in AdConfigStore.
 */
package ad.presenter.mix;

import android.content.Context;

import app.base.TagLogger;
import ad.mediation.controller.AdShowPolicy;
import app.ads.config.AdConfigStore;
import ads.presenter.AdPresenterEntity;
import d.p.b.b.splash.callback.ClosableAdListener;
import app.ads.provider.AdProvider;
import app.ads.provider.InterstitialProvider;
import app.ad.listener.ExtendedAdListener;
import d.b.b.a.a_2;

public class InterstitialPresenter extends FullScreenPresenter<ClosableAdListener> {

    public static final TagLogger logger3 = TagLogger.getLogger(TagLogger.decrypt(""));

    /**
     * Listener for the most recently accepted provider; replaced on each supportsProvider call and
     * dropped on destroy.
     */
    public ExtendedAdListener providerListener;

    public InterstitialPresenter(Context context, AdPresenterEntity presenterInfo, AdProvider[] providers) {
        super(context, presenterInfo, providers);
    }

    @Override
    public boolean supportsProvider(AdProvider adProvider) {
        if (!(isLoadAndShowProvider(adProvider))) {
            a_2.a("Unrecognized adProvider, adProvider: ", adProvider, logger3);
            return false;
        }

        // A new listener per accepted provider, forwarding its events to this presenter's handler.
        providerListener = new InterstitialProviderListener(this);
        InterstitialProvider provider = (InterstitialProvider) adProvider;
        provider.setAdListener(providerListener);
        return true;
    }

    @Override
    public boolean isLoadAndShowProvider(AdProvider adProvider) {
        return (adProvider instanceof InterstitialProvider);
    }

    @Override
    public void destroy(Context context) {
        if (providerListener != null) {
            providerListener = null;
        }
        super.destroy(context);
    }

    @Override
    public void showWithProvider(Context context, final AdProvider adProvider) {
        // Repeats showAd's policy check, so this method refuses on its own when the policy forbids
        // showing.
        if (!AdShowPolicy.shouldShow(presenterInfo)) {
            return;
        }
        if (!(isLoadAndShowProvider(adProvider))) {
            a_2.a("Unrecognized adProvider, adProvider: ", adProvider, logger3);
            return;
        }

        InterstitialProvider interstitialProvider = (InterstitialProvider) adProvider;
        interstitialProvider.showAd(context);
        // Stores wall-clock milliseconds under interstitial_ad_last_show_time right after the
        // provider is asked to show.
        AdConfigStore.putLongValue(context, "interstitial_ad_last_show_time", System.currentTimeMillis());
    }
}
