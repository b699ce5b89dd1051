/*
 * Builds provider objects for the Tornerel ad network and initialises its SDK. createProvider maps
 * the configured ad type name to one of six provider classes, passing on the context, unit config
 * and key. initSdk pulls the vendor's JSON block from the shared data provider and applies
 * consent, logging and channel segment settings to the SDK singleton. Only after that does it call
 * init with the configured app id. It returns false rather than throwing when the config block or
 * its appId is missing or unreadable.
 */
package app.ad.tornerel;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.internal.framework.IFramework;

import org.json.JSONException;
import org.json.JSONObject;

import ad.mediation.controller.AdProviderFactory2;
import ads.presenter.ProviderInfo2;
import app.ad.tornerel.provider.RewardedVideoAdProvider;
import app.ad.tornerel.provider.TornerelBannerAdProvider;
import app.ad.tornerel.provider.TornerelInterstitialAdProvider;
import app.ad.tornerel.provider.TornerelMixInterstitialAdProvider;
import app.ad.tornerel.provider.TornerelMixNativeAdProvider;
import app.ad.tornerel.provider.TornerelNativeAdProvider;
import app.ads.config.AdShowManager;
import app.ads.config.AdSize2;
import app.ads.config.DataProvider;
import app.ads.provider.AdProvider;
import ads.reward.UnavailableRewardPresenter;
import app.base.TagLogger;
import app.util2.ChannelManager;

public class TornerelAdProviderFactory extends AdProviderFactory2 {

    public static final TagLogger LOG12 = TagLogger.getLogger("TornerelAdProviderFactory");

    /**
     * The vendor name given to the base factory is the same key that initSdk uses to look up its
     * config.
     */
    public TornerelAdProviderFactory() {
        super("Tornerel");
    }

    @Override
    public AdProvider createProvider(Context context, ProviderInfo2 adConfig,
                                        String appKey, AdSize2 adSize) {
        // Any type name not matched below yields null, so callers must handle an unsupported type;
        // no case uses adSize.
        switch (adConfig.adTypeName) {
            case "Banner":
                return new TornerelBannerAdProvider(context, adConfig, appKey);
            case "Interstitial":
                return new TornerelInterstitialAdProvider(context, adConfig, appKey);
            case "MixInterstitial":
                return new TornerelMixInterstitialAdProvider(context, adConfig, appKey);
            case "RewardedVideo":
                return new RewardedVideoAdProvider(context, adConfig, appKey);
            case "Native":
                return new TornerelNativeAdProvider(context, adConfig, appKey);
            case "MixNative":
                return new TornerelMixNativeAdProvider(context, adConfig, appKey);
        }
        return null;
    }

    @Override
    public boolean initSdk(Context context) {
        AdShowManager manager = AdShowManager.getInstance();
        manager.checkDataProvider();
        DataProvider dataProvider = manager.dataProvider;
        // Null means no block exists for this vendor, which ends init without touching the SDK.
        JSONObject initInfo = dataProvider.getJsonConfig("Tornerel");
        if (initInfo == null) {
            LOG12.warn("AdInitInfo is null. Do not initAdVendor");
            return false;
        }
        LOG12.info("Get Tornerel init data: " + initInfo.toString());
        try {
            String appKey = "appId";
            // Checked before any SDK setter runs, so a config without appId leaves the SDK
            // unconfigured.
            if (!initInfo.has(appKey)) {
                LOG12.error("No appId in AdInitInfo, fail to init ad vendor. " +
                        "Vendor Name: Tornerel");
                return false;
            }
            TorneRelAds.a.setGdprConsent(initInfo.optBoolean("", true));
            // SDK logging is on only while the app logger level is 2 or lower.
            TorneRelAds.a.setLogEnable(TagLogger.level <= 2);

            IFramework framework = TorneRelAds.a;
            // The segment carries the app's distribution channel, read through the data provider's
            // context. That provider must be an UnavailableRewardPresenter, or the cast throws.
            Segment.Builder builder = Segment.Builder();
            AdShowManager channelSource = AdShowManager.getInstance();
            channelSource.checkDataProvider();
            framework.setSegment(
                    builder.setChannel(ChannelManager.loadChannel(((UnavailableRewardPresenter) channelSource.dataProvider).context).toString()).build()
            );

            // getString can still throw JSONException, which is caught below; init is reached only
            // after all the settings above are applied.
            TorneRelAds.a.init(context, initInfo.getString(appKey));
            return true;
        } catch (JSONException e) {
            LOG12.warnWithThrowable("AdInitInfo is not json format. " +
                    "Vendor Name: Tornerel", e);
            return false;
        }
    }

}
