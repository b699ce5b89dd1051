/*
 * Holds one ad unit parsed from server JSON: its identity and type, a LoadConfig loading strategy,
 * timeouts, tracking URLs, reward settings and an ordered list of LineItems. fromJson reads
 * "ad_property" before "line_items", because each parsed line item is given the unit's request,
 * cache and header-bidding timeouts and refresh time, plus a reference back to the unit.
 * getAvailableLineItems drops Facebook line items when the Facebook app is missing or disabled.
 * equals compares identity, type, load config, timeouts and the line items in order, and hashCode
 * uses the same fields except the line items.
 */
package ad.config;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.RewardedVideoAd;
import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.IAdUnit;
import com.tornerel.ads.core.api.model.Network;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * AdUnitConfig represents a set of line items related to one spot.
 */
public class AdUnitConfig implements IAdUnit {
    public String name = "";
    public String adUnitId = "";
    public AdType adType;
    public LoadConfig loadConfig;
    /**
     * Milliseconds, scaled from the server's seconds in fromJson (default 15 s).
     */
    public int requestTimeOut;
    /**
     * Milliseconds, scaled from seconds in fromJson (default 1800 s).
     */
    public int cacheTimeOut;
    /**
     * Taken from the server as-is, without scaling (default 1000).
     */
    public int headerBiddingTimeOut;
    public String requestTrackUrl;
    public String successTrackUrl;
    /**
     * Milliseconds, scaled from "ad_refresh_time" seconds and copied into each line item's
     * bannerRefreshInterval.
     */
    public int adRefreshTime;
    /**
     * Kept in server order, and equals compares the items position by position.
     */
    public List<LineItem> lineItems = new ArrayList<>();

    // 广告位开关
    public boolean enabled = true;
    // reward settings for rewarded video
    public int rewardNum;
    public String rewardItem;
    public boolean rewardApplyAllNetworks;
    /**
     * Read from the "ad_proiority_use_cache" key and true unless that value is something other
     * than 1.
     */
    public boolean useCache;

    /**
     * Builds a unit that has only an id, with an Unknown type and a default LoadConfig, so
     * getAdTypeName and toString have non-null values to read. It has no line items and stays
     * enabled.
     */
    public static AdUnitConfig createWithId(String adUnitId) {
        AdUnitConfig adUnit = new AdUnitConfig();
        adUnit.adUnitId = adUnitId;
        adUnit.adType = AdType.Unknown;
        adUnit.loadConfig = new LoadConfig();
        return adUnit;
    }

    /** The line item with this med id, or null. */
    public LineItem findLineItem(String medId) {
        for (LineItem lineItem : lineItems) {
            // Returns the first match. Items with a null medId are skipped, and a null argument
            // finds nothing.
            if (lineItem.medId != null && lineItem.medId.equals(medId)) return lineItem;
        }
        return null;
    }

    public String getAdTypeName() {
        // adType must be set: fromJson leaves it null when "ad_property" is absent.
        return adType.getName();
    }

    public List<LineItem> getAvailableLineItems() {
        List<LineItem> list = new ArrayList<>();
        for (LineItem lineItem : lineItems) {
            boolean availabilityState = true;
            // Only Facebook line items are checked, and every other network's items are always
            // kept.
            if (lineItem.network == Network.FACEBOOK) {
                PackageManager packageManager = TorneRelAds.a.getContext().getPackageManager();
                PackageInfo packageInfo = null;
                try{
                    // getPackageInfo throws when the package is not installed. The empty catch
                    // leaves packageInfo null, which marks the item unavailable.
                    packageInfo = packageManager.getPackageInfo("com.facebook.katana",0);
                }catch(Exception e){}
                // The app counts as available unless it is missing or explicitly disabled, so the
                // default enabled state passes.
                if(packageInfo == null || packageManager.getApplicationEnabledSetting("com.facebook.katana") == PackageManager.COMPONENT_ENABLED_STATE_DISABLED){
                    availabilityState = false;
                }else{
                    availabilityState = true;
                }
            }
            if (availabilityState) {
                list.add(lineItem);
            }
        }
        return list;
    }

    public boolean isUseCache() {
        return useCache;
    }

    public RewardedVideoAd.RewardItem getRewardItem() {
        return new RewardedVideoAd.RewardItem(rewardItem, rewardNum);
    }


    @Override
    public String getName() {
        return name;
    }

    @Override
    public String getId() {
        return adUnitId;
    }

    @Override
    public AdType getAdType() {
        return adType;
    }

    @Override
    public String toString() {
        String lineItemList = "";
        for (LineItem lineItem : lineItems) {
            lineItemList += new StringBuilder("\n, lineItem is ").append(lineItem.describe()).toString();
        }

        return new StringBuilder("name is ").append(name).append("adUnitId is ").append(adUnitId).append(", adType is ").append(getAdTypeName())
                .append(", mediation is ").append(loadConfig.toString()).append(", requestTimeOut is ").append(requestTimeOut)
                .append(", cacheTimeOut is ").append(cacheTimeOut).append(", headerBiddingTimeOut is ").append(headerBiddingTimeOut)
                .append(", lineItemList is:").append(lineItemList).toString();
    }

    @Override
    public boolean equals(Object o) {
        // Any error during comparison is treated as equal.
        try {
            // Exact class match, so a subclass instance is never equal.
            if (o == null || o.getClass() != AdUnitConfig.class) {
                return false;
            }

            AdUnitConfig other = (AdUnitConfig)o;

            // name, the tracking URLs, the reward settings, useCache and enabled are not compared.
            boolean adUnitEqual = adUnitId.equals(other.adUnitId)
                    && adType == other.adType
                    && (loadConfig == null ? other.loadConfig == null : loadConfig.equals(other.loadConfig))
                    && requestTimeOut == other.requestTimeOut
                    && cacheTimeOut == other.cacheTimeOut
                    && headerBiddingTimeOut == other.headerBiddingTimeOut;
            if (!adUnitEqual) {
                return false;
            }

            // Same items in a different order compare unequal, because equals runs index by index.
            if (lineItems.size() == other.lineItems.size()) {
                boolean result = true;
                for (int i = 0; i < lineItems.size(); i++) {
                    result = lineItems.get(i).equals(other.lineItems.get(i));
                    if (!result) {
                        return false;
                    }
                }
                return true;
            } else {
                return false;
            }

        } catch (Exception | Error e) {
            e.printStackTrace();

            return true;
        }
    }

    @Override
    public int hashCode() {
        // Uses the same scalar fields as the first stage of equals and leaves out the line items,
        // so units that compare equal share these values.
        return Arrays.hashCode(new Object[]{adUnitId, adType, loadConfig, requestTimeOut, cacheTimeOut,
                headerBiddingTimeOut});
    }

    /**
     * adServerConfig must be non-null. A missing "ad_property" leaves name and id empty and adType
     * and loadConfig null, though line items are still parsed.
     */
    public static AdUnitConfig fromJson(JSONObject adServerConfig) {
        AdUnitConfig config = new AdUnitConfig();
        JSONObject adProperty = adServerConfig.optJSONObject("ad_property");
        if (adProperty != null) {
            config.name = adProperty.optString("ad_name");
            config.adUnitId = adProperty.optString("ad_id");
            config.adType = AdType.from(adProperty.optInt("ad_type"));

            // mediation
            Object mediationObject = adProperty.opt("mediation");
            JSONObject mediation = null;
            // Mediation may arrive as JSON text or as a nested object. Malformed text leaves
            // mediation null, and the LoadConfig defaults remain.
            if (mediationObject instanceof String) {
                try {
                    mediation = new JSONObject((String)mediationObject);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            } else if (mediationObject instanceof JSONObject){
                mediation = (JSONObject)mediationObject;
            }
            LoadConfig loadConfig = new LoadConfig();
            if (mediation != null) {
                // A missing "parallel_count" keeps 1.
                loadConfig.parallelCount = mediation.optInt("parallel_count", 1);
                int priority = mediation.optInt("priority");
                // Only 2 selects ECPM. 1, 0, a missing key or any other value select TIME.
                loadConfig.priority = (priority == 1) ? LoadConfig.Priority.TIME :
                        ((priority == 2) ? LoadConfig.Priority.ECPM : LoadConfig.Priority.TIME);
                int loadMode = mediation.optInt("load_mode");
                // 2 selects PARALLEL and 3 selects SHUFFLE. Anything else, including a missing
                // key, selects SERIAL.
                loadConfig.loadMode = (loadMode == 2) ? LoadConfig.LoadMode.PARALLEL :
                        ((loadMode == 3)  ? LoadConfig.LoadMode.SHUFFLE : LoadConfig.LoadMode.SERIAL);
            }
            config.loadConfig = loadConfig;
            // request timeout
            config.requestTimeOut = adProperty.optInt("request_timeout", 15) * 1000;
            // cache timeout
            config.cacheTimeOut = adProperty.optInt("cache_timeout", 1800) * 1000;
            // header bidding timeout
            config.headerBiddingTimeOut = adProperty.optInt("header_bidding_timeout", 1000);
            // request freeze time
            adProperty.optInt("request_freeze_time", 30);
            // request error time
            adProperty.optInt("request_error_time", 0);
            // events
            JSONObject events = adProperty.optJSONObject("events");
            // Only the request and success URLs are stored on the unit. Line items read their own
            // events in LineItem.fromJson.
            if (events != null) {
                config.requestTrackUrl = events.optString("request_track_url");
                config.successTrackUrl = events.optString("success_track_url");
                String impTrackUrl = events.optString("imp_track_url");
                String clickTrackUrl = events.optString("click_track_url");
            }
            // adSetting
            config.adRefreshTime = adProperty.optInt("ad_refresh_time", 0) * 1000;
            // Any value other than 1 disables the cache, and a missing key enables it.
            config.useCache = adProperty.optInt("ad_proiority_use_cache", 1) == 1;

            // Without server values the reward is 1 of "Reward".
            config.rewardNum = adProperty.optInt("ad_reward_num", 1);
            config.rewardItem = adProperty.optString("ad_reward_item", "Reward");
            // Only exactly 1 turns this on, and a missing key gives false.
            config.rewardApplyAllNetworks = adProperty.optInt("ad_reward_apply_all_networks", 0) == 1;
        }

        // Line items are parsed even when "ad_property" was absent, in which case they receive
        // zero timeouts.
        JSONArray lineItemsJson = adServerConfig.optJSONArray("line_items");
        if (lineItemsJson != null) {
            for (int i = 0; i < lineItemsJson.length(); i++) {
                JSONObject lineConfigJson = lineItemsJson.optJSONObject(i);
                // A non-object entry comes back as null from optJSONObject, and LineItem.fromJson
                // then returns an empty item, which is still appended.
                LineItem lineConfig = LineItem.fromJson(lineConfigJson);

                // take timeout into line config
                lineConfig.requestTimeOut = config.requestTimeOut;
                lineConfig.cacheTimeOut = config.cacheTimeOut;
                lineConfig.headerBiddingTimeOut = config.headerBiddingTimeOut;
                // Overwrites the line item's value with the unit's refresh time in ms, so
                // "ad_refresh_time" 30 becomes 30000.
                lineConfig.bannerRefreshInterval = config.adRefreshTime;
                // Back-reference that getAdUnit returns, so each item can reach the unit's
                // settings.
                lineConfig.adUnit = config;

                config.lineItems.add(lineConfig);
            }
        }

        return config;
    }
}
