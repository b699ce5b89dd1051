/*
 * Answers DataProvider queries from remote configuration exposed by AdConfigHelper. Per-presenter
 * values come from that presenter's provider settings and global ones from the shared config
 * setting object. Each method returns a fixed fallback when the relevant section or key is
 * missing. Construction fails unless the remote config is already available. isReady is the one
 * method subclasses still have to supply.
 */
package app.ads.config;

import android.content.Context;
import android.text.TextUtils;

import org.json.JSONObject;

import ad.mediation.controller.AdConfigHelper;
import ad.mediation.controller.ConfigWrapper;
import ads.presenter.AdPresenterEntity;
import ads.presenter.ProviderInfo2;
import app.remote.config.ConfigObject;
import app.thirdparty.common.core.util.ArrayUtils;

public abstract class RemoteDataProvider extends DataProvider {
    public RemoteDataProvider(Context context) {
        super(context);
        if (!AdConfigHelper.isConfigAvailable()) {
            throw new IllegalStateException(
                    "AppRemoteConfigController.getInstance().init() must be called first.");
        }
    }

    @Override
    public ProviderInfo2[] getAdSlots(AdPresenterEntity entity) {
        return AdConfigHelper.getProviders(entity);
    }

    @Override
    public long getDelaySinceInstall(AdPresenterEntity entity) {
        ConfigWrapper cw = AdConfigHelper.getAdProviderSettings(entity);
        // No settings for the entity means no delay, 0.
        return cw != null ? cw.getLong("DelaySinceFreshInstall", 0) : 0;
    }

    @Override
    public boolean canShowAd(AdPresenterEntity entity, ProviderInfo2 info2) {
        return AdConfigHelper.isVideoMuted(entity, true);
    }

    @Override
    public JSONObject getJsonConfig(String vendor) {
        return AdConfigHelper.getVendorInitData(vendor);
    }

    @Override
    public boolean isVendorAllowed(String vendor) {
        return AdConfigHelper.isEnabled(vendor);
    }

    @Override
    public boolean isVendorTracked(String vendor) {
        boolean isEnabled = false;
        ConfigObject settings = AdConfigHelper.getConfigSetting();
        if (settings != null) {
            String[] vendorList = settings.getStringArray("TrackAdVendorList", null);
            if (vendorList != null) {
                // A list holding only "ALL" tracks every vendor; "ALL" beside other names is
                // matched literally, e.g. ["ALL", "x"] tracks only vendors named "x" or "ALL".
                isEnabled = (vendorList.length == 1 && vendorList[0].equals("ALL"))
                        || ArrayUtils.contains(vendorList, vendor);
            }
        }
        return isEnabled;
    }

    @Override
    public AdSize2 getAdSize(AdPresenterEntity presenterEntity, ProviderInfo2 info2) {
        ConfigObject config = AdConfigHelper.getProviderSetting(presenterEntity, info2);
        AdSize2 adSize = null;
        if (config != null) {
            String size = config.getString("AdSize", null);
            if (!TextUtils.isEmpty(size)) {
                // Expects "width,height": "320, 50" gives 320 by 50 after trimming, "320,50,1"
                // ignores the third part, "320" is logged as invalid, and "a,b" fails parsing;
                // every failure leaves the result null.
                String[] wh = size.split(",");
                if (wh.length < 2) {
                    AdConfigHelper.LOG.warn("AdSize string is invalid:" + size);
                } else {
                    try {
                        Integer width = Integer.valueOf(wh[0].trim());
                        Integer height = Integer.valueOf(wh[1].trim());
                        adSize = new AdSize2(width, height);
                    } catch (Exception e) {
                        AdConfigHelper.LOG.errorWithStack(e);
                    }
                }
            }
        }
        return adSize;
    }

    @Override
    public long getInterval(AdPresenterEntity entity) {
        long interval = 0;
        ConfigWrapper configWrapper = AdConfigHelper.getAdProviderSettings(entity);
        if (configWrapper != null) {
            // Missing settings or key give 0.
            interval = configWrapper.getLong("Interval", 0);
        }
        return interval;
    }

    @Override
    public boolean isAdSlotEnabled(AdPresenterEntity entity) {
        return AdConfigHelper.isAdEnabled(entity);
    }

    @Override
    public boolean isPresenterTracked(AdPresenterEntity entity) {
        boolean isEnabled = false;
        ConfigObject settings = AdConfigHelper.getConfigSetting();
        if (settings != null) {
            String[] idList = settings.getStringArray("TrackAdPresenterList", null);
            if (idList != null) {
                // Same wildcard rule as isVendorTracked, matched against the entity's adUnitId.
                isEnabled = (idList.length == 1 && idList[0].equals("ALL"))
                        || ArrayUtils.contains(idList, entity.adUnitId);
            }
        }
        return isEnabled;
    }

    @Override
    public String getAdConfigValue(AdPresenterEntity entity, ProviderInfo2 info) {
        String value = null;
        ConfigObject result = AdConfigHelper.getProviderSetting(entity, info);
        if (result != null) {
            value = result.json.optString("", null);
        }
        return value;
    }

    @Override
    public boolean isPresenterByTypeTracked() {
        boolean enabled = false;
        ConfigObject result = AdConfigHelper.getConfigSetting();
        if (result != null) {
            enabled = result.getBoolean("TrackAdPresenterByTypeEnabled", false);
        }
        return enabled;
    }

    @Override
    public boolean isPreloadEnabled() {
        // Unlike the other switches here, preloading defaults to on when no config setting or key
        // exists.
        boolean enabled = true;
        ConfigObject result = AdConfigHelper.getConfigSetting();
        if (result != null) {
            enabled = result.getBoolean("PreloadEnabled", true);
        }
        return enabled;
    }

    @Override
    public long getVendorRequestTimeout(String vendor) {
        long timeout = 0;
        ConfigObject result = AdConfigHelper.getConfigSetting();
        if (result != null) {
            // Nested object keyed by vendor name: {"vendorA": 5000} returns 5000 for "vendorA" and
            // 0 for any other vendor or when the object is absent.
            ConfigObject obj = result.getJsonObject("AdVendorRequestTimeoutPeriod");
            if (obj != null) {
                timeout = obj.getLong(vendor, 0);
            }
        }
        return timeout;
    }

    @Override
    public boolean isResourcePreloadEnabled() {
        boolean enabled = false;
        ConfigObject result = AdConfigHelper.getConfigSetting();
        if (result != null) {
            enabled = result.getBoolean("AdResourcePreloadEnabled", false);
        }
        return enabled;
    }

    @Override
    public long getPreloadTimeout(ProviderInfo2 info) {
        long timeout = 0;
        ConfigObject result = AdConfigHelper.getConfigSetting();
        if (result != null) {
            ConfigObject obj = result.getJsonObject("PreloadTimeoutPeriod");
            if (obj != null) {
                // Keyed by the provider name from the slot info, with 0 when the object or key is
                // missing.
                timeout = obj.getLong(info.getProvider(), 0);
            }
        }
        return timeout;
    }

    @Override
    public long getMaxShowTimesPerDay(String vendor) {
        long timesPerDay = 0;
        ConfigObject result = AdConfigHelper.getConfigSetting();
        if (result != null) {
            ConfigObject obj = result.getJsonObject("AdVendorMaxShowTimesPerDay");
            if (obj != null) {
                // Per-vendor daily cap from the nested object, 0 when unset.
                timesPerDay = obj.getLong(vendor, 0);
            }
        }
        return timesPerDay;
    }
}
