package ad.mediation.controller;

import android.text.TextUtils;

import d.h.b.a.o.D;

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
import app.main.common.ad.AppAdDataProvider;
import app.util2.AppInfo;

public class AdConfigHelper {
    public static final TagLogger LOG = TagLogger.getLogger(TagLogger.decrypt(""));


    public static boolean isConfigAvailable() {
        return AppRemoteConfigController.getReader().isReady();
    }

    public static boolean isMvpEnabled(String adPresenterName, AdFormat adFormat) {
        ConfigObject projectConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adPresenterName}, null);
        if (projectConfig == null) {
            return false;
        }
        // A presenter's own MVPEnabled flag takes precedence over the global setting
        if (projectConfig.parser.has(projectConfig.jsonObject, "MVPEnabled")) {
            return projectConfig.getBoolean("MVPEnabled", false);
        }
        ConfigObject globalConfig = getConfigSetting();
        if (globalConfig == null) {
            return false;
        }
        if (!globalConfig.getBooleanByKeys(new String[]{"MVPEnabled", adFormat.displayName}, false)) {
            return false;
        }
        String[] mvpDisabledAdPresenters = globalConfig.getStringArray("MVPDisabledAdPresenters", null);
        if (mvpDisabledAdPresenters != null && D.a(mvpDisabledAdPresenters, adPresenterName)) {
            LOG.info("MVP is disabled for " + adPresenterName);
            return false;
        }
        return true;
    }

    public static String getMvpAdPresenter(String adPresenterName) {
        ConfigObject projectConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adPresenterName}, null);
        if (projectConfig != null) {
            return projectConfig.parser.getString(projectConfig.jsonObject, "MVPAdPresenter", null);
        }
        return null;
    }

    public static boolean isAdEnabled(AdPresenterEntity adPresenter) {
        return isEnabled(adPresenter.adUnitId);
    }

    public static boolean isEnabled(String adUnitId) {
        ConfigObject projectConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adUnitId}, null);
        if (projectConfig != null) {
            return projectConfig.getBoolean("Enabled", false);
        }
        return false;
    }

    public static ProviderInfo2[] getProviders(AdPresenterEntity adPresenterEntity) {
        String adPresenterName = adPresenterEntity.displayName;
        ConfigObject adPresenterConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adPresenterName}, null);
        if (adPresenterConfig == null) {
            return null;
        }
        String[] providerNames = adPresenterConfig.getStringArray("Flow", null);
        if (providerNames == null || providerNames.length <= 0) {
            LOG.error("No Flow setting for " + adPresenterEntity);
            return null;
        }

        ConfigObject providersConfig = adPresenterConfig.parser.getJsonObject(adPresenterConfig.jsonObject, "Providers");
        List<ProviderInfo2> result = new ArrayList<>();
        for (String providerName : providerNames) {
            ConfigObject providerConfig = providersConfig.getJsonObject(providerName);
            LOG.info("Provider " + providerName + ": " + providerConfig);
            if (providerConfig == null) {
                continue;
            }
            String providerType = providerConfig.parser.getString(providerConfig.jsonObject, "ProviderType", null);
            if (TextUtils.isEmpty(providerType)) {
                continue;
            }

            ProviderInfo2 provider = new ProviderInfo2(providerType, providerName, providerConfig);
            result.add(provider);
        }

        return result.toArray(new ProviderInfo2[]{});
    }

    public static ConfigWrapper getAdProviderSettings(AdPresenterEntity entity) {
        ConfigWrapper result;

        String adPresenterKey = entity.adUnitId;
        String adPresenterFallbackKey = entity.displayName;
        boolean hasFallback = entity.hasFallbackId;

        ConfigObject primaryConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adPresenterKey}, null);
        if (primaryConfig == null)
            result = null;
        else {
            ConfigObject secondConfig = null;
            if (hasFallback) {
                secondConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adPresenterFallbackKey}, null);
            }

            result = new ConfigWrapper(primaryConfig, secondConfig);
        }

        return result;
    }

    public static ConfigObject getProviderSetting(AdPresenterEntity adUnit, ProviderInfo2 provider) {
        ConfigObject adUnitConfig = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adUnit.displayName}, null);
        if (adUnitConfig == null)
            return null;
        ConfigObject providersConfig = adUnitConfig.parser.getJsonObject(adUnitConfig.jsonObject, "Providers");

        return providersConfig == null ? null : providersConfig.getJsonObject(provider.name);
    }

    public static ConfigObject getConfigSetting() {
        ConfigKey key = buildConfigQuery("Config");
        return AppRemoteConfigController.getReader().getJsonObjectByKey(key, null);
    }

    public static boolean isVideoMuted(AdPresenterEntity adUnit, boolean defaultValue) {
        ConfigObject config = AppRemoteConfigController.getReader().getJsonObjectByKeys("", new String[]{adUnit.displayName}, null);
        return config == null ? defaultValue : config.getBoolean("VideoMute", defaultValue);
    }

    public static boolean isButtonClickableVendor(AdPresenterEntity adPresenterEntity, String vendor, boolean defaultVal) {
        ConfigWrapper configWrapper = getAdProviderSettings(adPresenterEntity);
        if (configWrapper == null)
            return defaultVal;

        String[] vendors = configWrapper.getStringArray("OnlyButtonClickableVendorList", null);
        if (vendors != null && vendors.length > 0
                && (vendors[0].equalsIgnoreCase("ALL") ||
                D.a(vendors, vendor))) {
            return true;
        }

        return false;
    }

    public static ConfigKey buildConfigQuery(String path) {
        AdShowManager adShowManager = AdShowManager.getInstance();
        adShowManager.ensureInitialized();
        String userId = AppInfo.getUserId(((AppAdDataProvider) adShowManager.dataProvider).context);
        return new ConfigKey("", new String[]{path}, userId);
    }

    public static JSONObject getVendorInitData(String vendorName) {
        ConfigKey key = buildConfigQuery("VendorInitData");

        ConfigObject result = AppRemoteConfigController.getReader().getJsonObjectByKey(key, null);
        if (result == null)
            return null;


        ConfigObject vendorData = result.parser.getJsonObject(result.jsonObject, vendorName);
        if (vendorData == null)
            return null;

        return vendorData.jsonObject;
    }
}
