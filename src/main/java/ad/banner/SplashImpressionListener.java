/*
 * Impression callback for one splash ad. On impression it reports the ad's line item, request id
 * and splash data to the tracker; the loader argument is not kept.
 */
package ad.banner;

import com.tornerel.ads.core.api.ad.interaction.SimpleImpressionListener;
import com.tornerel.ads.core.api.tracker.TorneRelAdsTracker;

import ad.model.BaseSplashAd;

// 广告展示时通过 TorneRelAdsTracker 上报 trackAdCallShow
public class SplashImpressionListener extends SimpleImpressionListener {
    public final BaseSplashAd ad;

    public SplashImpressionListener(SplashAdLoader adLoader, BaseSplashAd ad) {
        this.ad = ad;
    }

    @Override
    public void onImpression() {
        TorneRelAdsTracker.getInstance().
                trackAdCallShow(ad.getLineItem(), ad.getLineItemRequestId(), ad.innerGetSplashData());
    }
}
