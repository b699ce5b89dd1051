/*
 * Loads and shows a Tornerel mixed full-screen ad through the interstitial provider contract. Each
 * load tears down the previous ad object and then configures the new one before requesting it. The
 * new ad gets the unit id, a TornerelMixInterstitialAdListener, the SDK's full-screen native
 * layout and a back-key setting from the unit's remote config. showAd and hasLoadedTime ask the
 * SDK object whether it is ready, and destroy releases it.
 */
package app.ad.tornerel.provider;

import android.app.Activity;
import android.content.Context;

import androidx.annotation.MainThread;

import com.tornerel.ads.core.api.ad.mixfull.MixFullScreenAd;
import com.tornerel.ads.core.api.ad.nativead.layout.NativeAdLayout;
import com.tornerel.ads.core.api.listener.AdListener;

import ads.presenter.ProviderInfo2;
import app.ads.provider.InterstitialProvider;
import app.remote.config.ConfigObject;
import app.base.TagLogger;

public class TornerelMixInterstitialAdProvider extends InterstitialProvider {

    public static final TagLogger LOG10 = TagLogger.getLogger("TornerelMixInterstitialAdProvider");
    /**
     * Config key read in load; when the key is absent, back press stays enabled.
     */
    public String backPressTag = "FinishByBackKey";
    public String adUnitId;
    public MixFullScreenAd mixFullScreenAd;
    public AdListener listener10;
    public TornerelMixInterstitialAdProvider(Context context, ProviderInfo2 adUnit, String adUnitId) {
        super(context, adUnit);
        this.adUnitId = adUnitId;
    }

    // 供监听器访问广告对象
    public static MixFullScreenAd getMixFullScreenAd(TornerelMixInterstitialAdProvider provider) {
        return provider.mixFullScreenAd;
    }

    @Override
    public String getAdType() {
        // Reports MixInterstitial, the same name the factory uses to pick this class.
        return "MixInterstitial";
    }

    @MainThread
    @Override
    public void load(Context context) {
        // Detaching before destroy keeps the old ad's callbacks away from the shared interstitial
        // callback.
        if (mixFullScreenAd != null) {
            mixFullScreenAd.setAdListener(null);
            mixFullScreenAd.destroy();
        }
        mixFullScreenAd = new MixFullScreenAd(context);
        mixFullScreenAd.setAdUnitId(adUnitId);
        listener10 = new TornerelMixInterstitialAdListener(this);
        mixFullScreenAd.setAdListener( listener10);
        mixFullScreenAd.setNativeAdLayout(NativeAdLayout.getFullLayout2());
        ConfigObject adConfig = adUnit.config;
        // getBoolean falls back to true, so the setting is on unless the unit config turns it off.
        mixFullScreenAd.setBackPressEnable(adConfig.getBoolean(backPressTag, true));
        mixFullScreenAd.loadAd();
        // Signals that a request was made; success or failure arrives later through the listener.
        interstitialCallback.onAdEvent();
    }

    @Override
    public void destroy(Context context) {
        if (mixFullScreenAd != null) {
            mixFullScreenAd.setAdListener(null);
            mixFullScreenAd.destroy();
            mixFullScreenAd = null;
        }
        listener10 = null;
        destroyed = true;
        listener = null;
        requestTimedOut = false;
    }

    @Override
    public String getAdUnitId() {
        return adUnitId;
    }

    @Override
    public boolean hasLoadedTime() {
        return mixFullScreenAd != null && mixFullScreenAd.isReady();
    }

    @MainThread
    @Override
    public void showAd(Context context) {
        if (mixFullScreenAd == null) {
            return;
        }
        boolean isReady = mixFullScreenAd.isReady();
        if (!isReady) {
            LOG10.info( "Not read, cancel show ad");
            return;
        }
        // Activity contexts go to show(Activity); other contexts use the no-argument show.
        if (context instanceof Activity) {
            mixFullScreenAd.show((Activity) context);
        }
        else {
            mixFullScreenAd.show();
        }
    }

    @Override
    public long getTimeoutPeriod() {
        // 1800 * 1000 ms = 1,800,000 ms, which is 30 minutes.
        return 1800 * 1000;
    }

}
