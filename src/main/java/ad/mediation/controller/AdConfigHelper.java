/*
 * Reads ad settings from the remote config held by AppRemoteConfigController and turns them into
 * what the mediation layer needs: whether an ad unit or its MVP path is on, which providers to try
 * and in what order, and per-provider or per-vendor settings. Most lookups fetch the entry stored
 * under the presenter's displayName or adUnitId, and return null or a caller default when it is
 * missing. The global Config and VendorInitData entries are looked up instead through a ConfigKey
 * that carries the current user id.
 */
package ad.mediation.controller;

import android.text.TextUtils;

import app.thirdparty.common.core.util.ArrayUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import app.base.TagLogger;
import app.ads.config.AdShowManager;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import ad.presenter.mix.AdFormat;
import app.remote.config.AppRemoteConfigController;
import app.remote.config.ConfigKey;
import app.remote.config.ConfigObject;
import ads.reward.UnavailableRewardPresenter;
import app.util2.AppInfo;

public class AdConfigHelper {
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));


    /**
     * Only reports AppRemoteConfigController's readiness. None of the getters in this class check
     * it themselves, so a caller that must tell a missing entry from config that has not loaded
     * has to call this first.
     */
    public static boolean isConfigAvailable() {
        return AppRemoteConfigController.getInstance().isReady();
    }

    /**
     * Resolves in order: a missing presenter entry gives false, and the presenter's own MVPEnabled
     * wins when present. Otherwise the global Config entry must exist, must enable MVP for this
     * format, and must not list the presenter under MVPDisabledAdPresenters. For example, with no
     * presenter flag, a global MVPEnabled of true for the format and a disabled list that names
     * this presenter, the result is false and the exclusion is logged.
     */
    public static boolean isMvpEnabled(String adPresenterName, AdFormat adFormat) {
        ConfigObject projectConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adPresenterName}, null);
        if (projectConfig == null) {
            return false;
        }
        // A presenter's own MVPEnabled flag takes precedence over the global setting
        if (projectConfig.lookup.hasKey(projectConfig.json, "MVPEnabled")) {
            return projectConfig.getBoolean("MVPEnabled", false);
        }
        ConfigObject globalConfig = getConfigSetting();
        if (globalConfig == null) {
            return false;
        }
        // The lookup uses the keys MVPEnabled and then the format's displayName, so each ad format
        // is switched on separately; an absent value counts as off.
        if (!globalConfig.getBooleanByKeys(new String[]{"MVPEnabled", adFormat.displayName}, false)) {
            return false;
        }
        String[] mvpDisabledAdPresenters = globalConfig.getStringArray("MVPDisabledAdPresenters", null);
        if (mvpDisabledAdPresenters != null && ArrayUtils.contains(mvpDisabledAdPresenters, adPresenterName)) {
            LOG.info("MVP is disabled for " + adPresenterName);
            return false;
        }
        return true;
    }

    /**
     * Returns MVPAdPresenter from the presenter's own entry, or null when the entry or that key is
     * absent; unlike isMvpEnabled, it has no global fallback.
     */
    public static String getMvpAdPresenter(String adPresenterName) {
        ConfigObject projectConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adPresenterName}, null);
        if (projectConfig != null) {
            return projectConfig.getString("MVPAdPresenter", null);
        }
        return null;
    }

    public static boolean isAdEnabled(AdPresenterEntity adPresenter) {
        return isEnabled(adPresenter.adUnitId);
    }

    /**
     * Keyed by the ad unit id, not the displayName; a missing entry and a missing Enabled key both
     * mean disabled.
     */
    public static boolean isEnabled(String adUnitId) {
        ConfigObject projectConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adUnitId}, null);
        if (projectConfig != null) {
            return projectConfig.getBoolean("Enabled", false);
        }
        return false;
    }

    /**
     * Builds the provider chain from the presenter's Flow array, keeping Flow order and reading
     * each provider's settings from the Providers object under the same name. It returns null when
     * the entry, Flow or Providers is missing, but an empty array when every listed name is
     * skipped.
     */
    public static ProviderInfo2[] getProviders(AdPresenterEntity adPresenterEntity) {
        String adPresenterName = adPresenterEntity.displayName;
        ConfigObject adPresenterConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adPresenterName}, null);
        if (adPresenterConfig == null) {
            return null;
        }
        String[] providerNames = adPresenterConfig.getStringArray("Flow", null);
        if (providerNames == null || providerNames.length <= 0) {
            LOG.error("No Flow setting for " + adPresenterEntity);
            return null;
        }

        ConfigObject providersConfig = adPresenterConfig.getJsonObject("Providers");
        if (providersConfig == null) {
            return null;
        }
        List<ProviderInfo2> result = new ArrayList<>();
        // Names with no Providers entry or no ProviderType are skipped silently. With Flow [A, B,
        // C], where B has no entry and C has an empty ProviderType, the result holds only A.
        for (String providerName : providerNames) {
            ConfigObject providerConfig = providersConfig.getJsonObject(providerName);
            LOG.info("Provider " + providerName + ": " + providerConfig);
            if (providerConfig == null) {
                continue;
            }
            String providerType = providerConfig.getString("ProviderType", null);
            if (TextUtils.isEmpty(providerType)) {
                continue;
            }

            ProviderInfo2 provider = new ProviderInfo2(providerType, providerName, providerConfig);
            result.add(provider);
        }

        return result.toArray(new ProviderInfo2[]{});
    }

    /**
     * Pairs the entry keyed by adUnitId with the entry keyed by displayName, the second only when
     * the entity has a fallback id, for ConfigWrapper to combine. A missing primary entry yields
     * null even if the fallback entry exists; a missing fallback just leaves the second slot null.
     */
    public static ConfigWrapper getAdProviderSettings(AdPresenterEntity entity) {
        ConfigWrapper result;

        String adPresenterKey = entity.adUnitId;
        String adPresenterFallbackKey = entity.displayName;
        boolean hasFallback = entity.hasFallbackId;

        ConfigObject primaryConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adPresenterKey}, null);
        if (primaryConfig == null)
            result = null;
        else {
            ConfigObject secondConfig = null;
            if (hasFallback) {
                secondConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adPresenterFallbackKey}, null);
            }

            result = new ConfigWrapper(primaryConfig, secondConfig);
        }

        return result;
    }

    /**
     * Follows the same path getProviders reads: the presenter's Providers object, then the entry
     * named after the provider, giving null at whichever step is missing.
     */
    public static ConfigObject getProviderSetting(AdPresenterEntity adUnit, ProviderInfo2 provider) {
        ConfigObject adUnitConfig = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adUnit.displayName}, null);
        if (adUnitConfig == null)
            return null;
        ConfigObject providersConfig = adUnitConfig.getJsonObject("Providers");

        return providersConfig == null ? null : providersConfig.getJsonObject(provider.name);
    }

    /**
     * Global settings are fetched through a user-scoped ConfigKey rather than by presenter name.
     */
    public static ConfigObject getConfigSetting() {
        ConfigKey key = buildConfigQuery("Config");
        return AppRemoteConfigController.getInstance().getJsonObjectByKey(key, null);
    }

    /**
     * The default applies both when the presenter entry is missing and when it has no VideoMute
     * key.
     */
    public static boolean isVideoMuted(AdPresenterEntity adUnit, boolean defaultValue) {
        ConfigObject config = AppRemoteConfigController.getInstance().getJsonObjectByKeys("", new String[]{adUnit.displayName}, null);
        return config == null ? defaultValue : config.getBoolean("VideoMute", defaultValue);
    }

    /**
     * defaultVal is returned only when no settings exist for the entity at all; once they exist, a
     * missing or empty OnlyButtonClickableVendorList gives false. Only the first element is
     * checked for ALL, ignoring case. So [all] matches every vendor, while [X, ALL] matches only a
     * vendor that is listed.
     */
    public static boolean isButtonClickableVendor(AdPresenterEntity adPresenterEntity, String vendor, boolean defaultVal) {
        ConfigWrapper configWrapper = getAdProviderSettings(adPresenterEntity);
        if (configWrapper == null)
            return defaultVal;

        String[] vendors = configWrapper.getStringArray("OnlyButtonClickableVendorList", null);
        if (vendors != null && vendors.length > 0
                && (vendors[0].equalsIgnoreCase("ALL") ||
                ArrayUtils.contains(vendors, vendor))) {
            return true;
        }

        return false;
    }

    /**
     * checkDataProvider runs before dataProvider is read. The data provider must be an
     * UnavailableRewardPresenter or the cast throws, and its context supplies the user id that
     * scopes the query.
     */
    public static ConfigKey buildConfigQuery(String path) {
        AdShowManager adShowManager = AdShowManager.getInstance();
        adShowManager.checkDataProvider();
        String userId = AppInfo.getUserId(((UnavailableRewardPresenter) adShowManager.dataProvider).context);
        return new ConfigKey("", new String[]{path}, userId);
    }

    /**
     * Returns the raw JSONObject for the given vendor under VendorInitData, or null when either
     * the section or the vendor is absent.
     */
    public static JSONObject getVendorInitData(String vendorName) {
        ConfigKey key = buildConfigQuery("VendorInitData");

        ConfigObject result = AppRemoteConfigController.getInstance().getJsonObjectByKey(key, null);
        if (result == null)
            return null;


        ConfigObject vendorData = result.getJsonObject(vendorName);
        if (vendorData == null)
            return null;

        return vendorData.json;
    }
}
