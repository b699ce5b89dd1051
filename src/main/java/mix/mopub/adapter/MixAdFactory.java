/*
 * Builds an AdProvider from a remote config object. It reads the ad unit id and the provider type,
 * finds the ad factory registered for the vendor, and passes it an optional size parsed from the
 * config. Any missing or unusable setting makes it return null instead of a provider.
 */
package mix.mopub.adapter;

import android.content.Context;
import android.text.TextUtils;

import app.base.TagLogger;
import ad.mediation.controller.AdManager;
import ad.mediation.controller.AdProviderFactory;
import ad.mediation.controller.AdProviderFactory2;
import app.ads.config.AdSize2;
import ads.presenter.ProviderInfo2;
import app.ads.provider.AdProvider;
import app.remote.config.ConfigObject;

public class MixAdFactory {

    public static final TagLogger logger = TagLogger.getLogger("MixAdHelper");

    public static AdProvider createAdProvider(Context context, ConfigObject provider) {
        // An empty or missing ad unit id ends creation with null.
        String adUnitId = provider.json.optString("", null);
        logger.info("" + adUnitId);
        if (TextUtils.isEmpty(adUnitId)) {
            logger.info("AdUnitId is null");
            return null;
        }

        // A provider type is required as well. It is used both as the type and as the base of the
        // provider name, for example "Banner" becomes "Banner-Mopub".
        String providerType = provider.lookup.getString(provider.json, "providerType", null);
        logger.info("ProviderType: " + providerType);
        if (TextUtils.isEmpty(providerType)) {
            logger.info("ProviderType is null");
            return null;
        }

        ProviderInfo2 providerInfo = new ProviderInfo2(providerType, providerType + "-Mopub", provider);
        AdManager adManager = AdManager.getInstance();
        String adVendor = providerInfo.vendor;
        // The factory is chosen by the vendor that ProviderInfo2 reports. There are two null
        // cases: no factory is registered, or the factory is not an AdProviderFactory2, which is
        // the only kind that accepts an ad unit id and a size.
        AdProviderFactory adProviderFactory = adManager.adProviderFactories.get(adVendor);
        if (adProviderFactory == null) {
            logger.info("Cannot get AdProviderFactory by adVendor: " + providerInfo.vendor);
            return null;
        } else if (!(adProviderFactory instanceof AdProviderFactory2)) {
            logger.info("AdProviderFactory is not BaseAdProviderFactory" + adProviderFactory);
            return null;
        } else {

            AdProviderFactory2 factory2 = (AdProviderFactory2)adProviderFactory;
            // The size is read as "first,second", and each part is trimmed. For example, "320, 50"
            // gives AdSize2(320, 50), and parts after the second are ignored. A single value such
            // as "320" is only warned about. A non-number such as "320,x" throws, and the error is
            // logged. In both cases adSize stays null, and the provider is still created.
            String adSizeStr = provider.lookup.getString(provider.json, "adSize", null);
            AdSize2 adSize = null;
            if (!TextUtils.isEmpty(adSizeStr)) {
                String[] split = adSizeStr.split(",");
                if (split.length < 2) {
                    logger.warn("AdSize string is invalid:" + adSizeStr);
                } else {
                    try {
                        adSize = new AdSize2(Integer.valueOf(split[0].trim()),
                                Integer.valueOf(split[1].trim()));
                    } catch (Exception e) {
                        logger.errorWithStack(e);
                    }
                }
            }
            // A null size is passed on to the factory. MoPubBannerProvider treats a null size as
            // HEIGHT_50.
            return factory2.createProvider(context, providerInfo, adUnitId, adSize);
        }
    }
}
