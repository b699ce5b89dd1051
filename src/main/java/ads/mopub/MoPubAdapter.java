/*
 * Builds MoPub ad providers and starts the MoPub SDK for the mediation layer. initSdk reads the
 * vendor's JSON config, builds an SdkConfiguration, stores it in a field and starts MoPub with a
 * listener. createProvider picks an interstitial, banner, native or rewarded-video provider from
 * the ad type parsed by ProviderInfo2, and swaps in a test unit id when test ads are enabled. The
 * rewarded-video provider receives the stored SdkConfiguration, so initSdk has to succeed before
 * such a provider is created, or that provider gets null.
 */
package ads.mopub;

import android.content.Context;
import android.text.TextUtils;

import com.mopub.common.DefaultAdapterClasses;
import com.mopub.common.MediationSettings;
import com.mopub.common.MoPub;
import com.mopub.common.Preconditions;
import com.mopub.common.SdkConfiguration;
import com.mopub.common.logging.MoPubLog;

import ad.mediation.controller.AdProviderFactory2;
import ad.mopub.provider.MopubNativeAdProvider;
import ad.mopub.provider.MoPubBannerProvider;
import ad.mopub.provider.MoPubInterstitialProvider;
import ad.mopub.provider.MopubRewardedVideoAdProvider;
import app.ads.provider.AdProvider;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import app.ads.config.AdSize2;
import app.base.TagLogger;
import ads.presenter.ProviderInfo2;
import app.log.LogHelper;

import java.util.HashMap;
import java.util.Random;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class MoPubAdapter extends AdProviderFactory2 {
    public static final TagLogger logger = TagLogger.getLogger(TagLogger.decrypt(""));


    /**
     * Set only by a successful initSdk and handed to each rewarded-video provider; it is null
     * before that.
     */
    public SdkConfiguration sdkConfiguration;


    /**
     * The vendor name passed here matches the key initSdk uses to look up this vendor's JSON
     * config.
     */
    public MoPubAdapter() {
        super("Mopub");
    }


    @Override
    public AdProvider createProvider(Context context, ProviderInfo2 providerInfo, String adUnitId, AdSize2 adSize) {
        // A null adTypeName, which ProviderInfo2 leaves when its provider string has no dash,
        // makes this string switch throw NullPointerException.
        switch (providerInfo.adTypeName) {
            case "Interstitial":
                if (AdConfigStore.isTestAdEnabled(context)) {
                    adUnitId = "";
                    LogHelper.logTo("User test ad unit id: ", "", logger);
                }

                return new MoPubInterstitialProvider(context, providerInfo, adUnitId);
            case "Banner":
                if (AdConfigStore.isTestAdEnabled(context)) {
                    // Fall back to a 320x50 banner when no size is given
                    if (adSize == null) {
                        adSize = new AdSize2(320, 50);
                    }
                    // Picks the test unit by height: a 300x250 rectangle gets the first id, and
                    // the default 320x50 or any other height gets the second.
                    adUnitId = adSize.height == 250 ? "" : "";
                    LogHelper.logTo("User test ad unit id: ", adUnitId, logger);
                }

                return new MoPubBannerProvider(context, providerInfo, adUnitId, adSize);
            case "Native":
                if (AdConfigStore.isTestAdEnabled(context)) {
                    adUnitId = "";
                    LogHelper.logTo("User test ad unit id: ", "", logger);
                }

                return new MopubNativeAdProvider(context, providerInfo, adUnitId);
            case "RewardedVideo":
                if (AdConfigStore.isTestAdEnabled(context)) {
                    // Chooses one of two test unit ids, with equal odds on each call.
                    adUnitId = (new Random()).nextInt(2) == 0 ? "" : "";
                    LogHelper.logTo("User test ad unit id: ", adUnitId, logger);
                }

            return new MopubRewardedVideoAdProvider(context, providerInfo, adUnitId, sdkConfiguration);
        }

        // Any type name outside the four cases, for example "Video", yields no provider.
        return null;
    }

    @Override
    public boolean initSdk(Context context) {
        AdShowManager manager = AdShowManager.getInstance();
        manager.checkDataProvider();
        JSONObject jsonObject = manager.dataProvider.getJsonConfig("Mopub");
        if (jsonObject == null) {
            logger.error("Failed to get adVendorInitData. It's null");
            return false;
        }

        try {
            // Without the ad unit key, initialization stops before any SDK call and
            // sdkConfiguration keeps its previous value.
            if (!jsonObject.has("")) {
                logger.error("No AdUnitId in AdInitInfo, fail to init ad vendor. Vendor Name: Mopub");
                return false;
            }

            String adUnitId2NetworkNameList = jsonObject.getString("");

            MoPubLog.LogLevel logLevel = MoPubLog.LogLevel.NONE;

            // An empty ad unit is reported through MoPub's own log at INFO level, and control
            // continues on to build and send the configuration.
            if (TextUtils.isEmpty(adUnitId2NetworkNameList)) {
                Throwable throwable = new IllegalArgumentException("Ad unit cannot be empty at initialization");
                MoPubLog.setLogLevel(MoPubLog.LogLevel.INFO);
                MoPubLog.log(MoPubLog.SdkLogEvent.INIT_FAILED, "Pass in an ad unit used by this app", throwable);
            }
            // Create SdkConfiguration
            Set<String> classesNames =  DefaultAdapterClasses.getClassNamesSet();
            MediationSettings[] mediationSettings = new MediationSettings[0];
            HashMap<String, String> customNetworkConfigurations = new HashMap();
            HashMap<String, String> networkConstructorExtras = new HashMap();
            // MoPub debug logging follows the app logger: a TagLogger level of 2 or lower switches
            // it from NONE to DEBUG.
            if (TagLogger.level <= 2) {
                logLevel = MoPubLog.LogLevel.DEBUG;
                Preconditions.checkNotNull(logLevel);
            }
            sdkConfiguration = new SdkConfiguration(adUnitId2NetworkNameList, classesNames, mediationSettings, logLevel, customNetworkConfigurations, networkConstructorExtras, false, null);
            // Returns true as soon as initialization has been started; MoPubInitListener is called
            // when the SDK finishes.
            MoPub.initializeSdk(context, sdkConfiguration, new MoPubInitListener(this));
            return true;
        } catch (JSONException e) {
            // A JSONException from reading the key ends up here, and initSdk returns false.
            logger.warnWithThrowable("AdInitInfo is not json format. Vendor Name: Mopub", e);
        }
        return false;
    }
}
