/*
 * Creates the Admob ad provider that matches a configured ad type, and initializes the Admob SDK
 * from vendor configuration. createProvider switches on the type name from ProviderInfo2. When
 * test ads are enabled it can swap in test ad unit ids, then it checks the inputs each type needs
 * and converts the project's AdSize2 into the SDK's AdSize for the banner types. initSdk reads the
 * "Admob" JSON config from the shared AdShowManager data provider, initializes MobileAds with its
 * appId and applies a clamped app volume. Bad input shows up as a null provider or a false return,
 * with the reason logged.
 */
package app.admob;

import android.content.Context;
import android.text.TextUtils;

import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.MobileAds;

import app.base.TagLogger;
import ad.mediation.controller.AdProviderFactory2;
import app.admob.provider.AdmobBannerAdProvider;
import app.admob.provider.AdmobInterstitialAdProvider;
import app.admob.provider.AdmobNativeAdProvider;
import app.admob.provider.AdmobNativeBannerAdProvider;
import app.admob.provider.RewardedAdController;
import app.ads.config.AdConfigStore;
import app.ads.config.AdShowManager;
import app.ads.config.AdSize2;
import ads.presenter.ProviderInfo2;
import app.ads.provider.BaseAdProvider;

import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

public class AdmobAdProviderFactory extends AdProviderFactory2 {

    public static final TagLogger logger = TagLogger.getLogger("AdmobAdProviderFactory");

    public AdmobAdProviderFactory() {
        // The vendor name given to the base factory; initSdk looks up its config under the same
        // "Admob" key.
        super("Admob");
    }

    /**
     * Returns null for an unknown type name and for Banner, Native or NativeBanner requests whose
     * ad unit id is empty or, for the banner types, whose size is missing; Interstitial and
     * RewardedVideo are built without these checks.
     */
    @Override
    public BaseAdProvider createProvider(Context context, ProviderInfo2 adProviderInfo,
                                         String adUnitId, AdSize2 adSize) {
        BaseAdProvider provider = null;
        String adTypeName = adProviderInfo.adTypeName;
        switch (adTypeName) {
            case "Banner":
                // Test ads replace the configured ad unit id
                if (AdConfigStore.isTestAdEnabled(context)) {
                    adUnitId = "";
                    // Test mode also supplies a 320x50 banner size when the caller gave none, so a
                    // test banner does not depend on a configured size.
                    if(adSize == null) {
                        adSize = new AdSize2(320, 50);
                    }
                    logger.info("User test ad unit id: " + adUnitId);
                }
                if(TextUtils.isEmpty(adUnitId)) {
                    logger.error("adUnitId is empty");
                } else if(adSize == null) {
                    logger.error("adSize is null");
                } else {
                    // Width comes from getWidth() and height from the public field, so
                    // AdSize2(320, 50) becomes an SDK AdSize of 320 by 50.
                    AdSize admobAdSize = new AdSize(adSize.getWidth(), adSize.height);
                    provider = new AdmobBannerAdProvider(context, adProviderInfo, adUnitId, admobAdSize);
                }
                break;
            case "Interstitial":
                if (AdConfigStore.isTestAdEnabled(context)) {
                    // A fresh random boolean chooses between two test ad unit id assignments on
                    // each call.
                    if(new Random().nextBoolean()) {
                        adUnitId = "";
                    } else {
                        adUnitId = "";
                    }
                    logger.info("User test ad unit id: " + adUnitId);
                }
                provider = new AdmobInterstitialAdProvider(context, adProviderInfo, adUnitId);
                break;
            case "RewardedVideo":
                if (AdConfigStore.isTestAdEnabled(context)) {
                    adUnitId = "";
                    logger.info("User test ad unit id: " + adUnitId);
                }
                provider = new RewardedAdController(context, adProviderInfo, adUnitId);
                break;
            case "Native":
                if(AdConfigStore.isTestAdEnabled(context)) {
                    if(new Random().nextBoolean()) {
                        adUnitId = "";
                    } else {
                        adUnitId = "";
                    }
                    logger.info("User test ad unit id: " + adUnitId);
                }
                if(TextUtils.isEmpty(adUnitId)) {
                    logger.error("adUnitId is empty");
                } else {
                    provider = new AdmobNativeAdProvider(context, adProviderInfo, adUnitId);
                }
                break;
            // NativeBanner has no test-mode branch, so the configured ad unit id is always used.
            case "NativeBanner":
                if(TextUtils.isEmpty(adUnitId)) {
                    logger.error("adUnitId is empty");
                } else if(adSize == null) {
                    logger.error("adSize is null");
                } else {
                    AdSize admobAdSize = new AdSize(adSize.getWidth(), adSize.height);
                    provider = new AdmobNativeBannerAdProvider(context, adProviderInfo, adUnitId, admobAdSize);
                }
                break;
            // Unknown type names fall through and the method returns null.
            default:
                break;
        }
        return provider;
    }

    @Override
    public boolean initSdk(Context context) {

        AdShowManager adShowManager = AdShowManager.getInstance();
        // Runs before dataProvider is read on the next line.
        adShowManager.checkDataProvider();
        String vendorName = "Admob";
        // The vendor section is looked up by the same name the constructor passes to the base
        // class.
        JSONObject adVendorInitData = adShowManager.dataProvider.getJsonConfig(vendorName);
        if(adVendorInitData == null) {
            logger.error("Failed to get adVendorInitData. It's null");
            return false;
        }

        try {
            // appId is the only required key; without it the SDK is not initialized and false is
            // returned.
            if(!adVendorInitData.has("appId")) {
                logger.error("AdInitInfo is not well formatted, fail to init ad vendor. Vendor Name: " + vendorName);
                return false;
            }

            String appId = adVendorInitData.getString("appId");
            MobileAds.initialize(context, appId, null);

            // Volume defaults to full when the config has no adVolume, and it is applied on every
            // successful path.
            float adVolume = 1.0F;
            if(adVendorInitData.has("adVolume")) {
                adVolume = (float)adVendorInitData.getDouble("adVolume");
                // Clamped into 0..1, so 1.5 becomes 1.0 and -0.2 becomes 0.0.
                adVolume = Math.max(adVolume, 0F);
                adVolume = Math.min(adVolume, 1F);
            }
            logger.debug("Set ad volume to " + adVolume);
            MobileAds.setAppVolume(adVolume);
            return true;
        } catch (JSONException e) {
            logger.warnWithThrowable("AdInitInfo is not json format. Vendor Name: " + vendorName, e);
            return false;
        }
    }
}
