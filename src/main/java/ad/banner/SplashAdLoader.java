/*
 * createAd hands the container and network configs to each CustomSplash adapter, so the container
 * needs to be set before loading. onReset then moves the loaded ad's view into that container and
 * starts impression tracking on it.
 */
package ad.banner;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tornerel.ads.core.api.ad.interaction.InteractionChecker;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ViewUtil;
import com.tornerel.ads.core.custom.CustomSplash;

import ad.config.LineItem;
import ad.factory.AdFactory;
import ad.model.AdAdapter;
import ad.model.BaseSplashAd;

// Splash 广告 loader，将广告视图放入 container
public class SplashAdLoader extends AdUnitLoader<BaseSplashAd> {
    /**
     * May be null; in that case no view is added and no impression check runs.
     */
    public ViewGroup container;

    public SplashAdLoader(Context context) {
        super(context);
        logTag = AdType.Splash.getName();
    }

    /**
     * Non-splash adapters return null; an error is logged only when the factory produced one.
     */
    @Override
    public AdAdapter createAd(LineItem lineItem) {
        AdAdapter adAdapter = AdFactory.create(context, lineItem);
        if (adAdapter instanceof CustomSplash) {
            CustomSplash customSplash = (CustomSplash) adAdapter;
            customSplash.setContainer(container);
            customSplash.setNetworkConfigs(networkConfigs);
        } else {
            if (adAdapter != null) {
                LogUtil.e(logTag, "LineItem AdType Is Not Splash, "
                        + "Check Your LineItem Config On Web", null);
            }
            return null;
        }
        return adAdapter;
    }

    @Override
    public void onReset() {
        BaseSplashAd adapter = getAd();
        if (adapter != null) {
            View adView = adapter.innerGetAdView();
            // Skips a null view, and also a view that is the container itself, since a container
            // cannot be added to itself.
            if (adView == null || adView == container) {
                LogUtil.d(logTag, "View is Null or View is Container");
            } else if (container != null) {
                LogUtil.d(logTag, "Add Splash View");
                // The view is detached from any previous parent first, because a view that already
                // has a parent cannot be added again; the container then holds only this view.
                ViewUtil.removeFromParent(adView);
                container.removeAllViews();
                container.addView(adView);
            }
            if (container != null) {
                // Runs whenever the container is set, even if no view was added; the listener
                // reports the show for this adapter.
                new InteractionChecker(context).checkImpression(container, new SplashImpressionListener(this, adapter));
            }
        } else {
            LogUtil.d(logTag, "Adapter is Null");
        }
    }
}
