/*
 * Represents one mediation line item parsed from server JSON: its network and class, ad type,
 * banner size, raw params, priority, eCPM, ratio, freeze and error times and tracking URLs.
 * fromJson stores the network "param" value as text, then re-reads it through getServerExtras to
 * set headerBidding, and builds the log description last. Timeouts and the banner refresh interval
 * are not read here; AdUnitConfig.fromJson fills them after parsing. compareTo sorts by ascending
 * priority, then descending eCPM. equals and hashCode compare configuration and ignore eCPM for
 * header-bidding items.
 */
package ad.config;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.tornerel.ads.core.api.model.AdType;
import com.tornerel.ads.core.api.model.BannerAdSize;
import com.tornerel.ads.core.api.model.IAdUnit;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.core.api.model.Network;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * LineItem represents an ad item come from ad network.
 * It is the reflection from server's lineItemConfig.
 */
public class LineItem implements ILineItem, Comparable {
    /**
     * Key looked up inside the parsed params map, not on the line item JSON itself.
     */
    private static final String HEADER_BIDDING = "header_bidding";

    // the priority of line item.
    // 优先级
    public int priority;
    // represents weight of line item.
    // 权重
    public int ratio;
    // represents ecpm of line item.
    // ecpm 价格 String 类型，显示使用
    public String ecpm;

    // ecpm 价格 float 类型，比较使用
    public float ecpmValue;
    // identification of line item
    public String medId;
    // 计划名称
    public String name;
    // it represents ad platform.
    public Network network;
    // the ad type of line item. may be banner or interstitial or video.
    public AdType adType;
    // whether the line item uses header bidding
    public boolean headerBidding;
    // the "class" value of the network config
    public String networkClass;
    // the size of banner
    public int bannerSize;
    // the refresh interval of line item.
    public int bannerRefreshInterval;
    // the parameter of line item, kept as the string form of the server's "param" value.
    public String params;
    // 请求超时时间，单位 ms
    public int requestTimeOut;
    // timeout for cached ads, in ms
    public int cacheTimeOut;
    // 自身的 bidding超时时间，单位 ms
    public int headerBiddingTimeOut;

    // 请求冻结时间，单位 ms
    public int requestFreezeTime;
    // 请求报错时间
    public int requestErrorTime;

    /**
     * The four tracking URLs come from the item's own "events" object and stay null when it is
     * absent.
     */
    public String requestTrackUrl;
    public String successTrackUrl;
    public String impTrackUrl;
    public String clickTrackUrl;
    // description about line item, to display its information in Log
    public String description;

    // reference to the parent, lineItem doesn't have all info.
    public AdUnitConfig adUnit;

    /**
     * A null json gives an item with default fields, null strings and no description.
     */
    public static LineItem fromJson(JSONObject json) {
        LineItem lineItem = new LineItem();
        if (json != null) {
            lineItem.medId = json.optString("med_id");
            // name
            lineItem.name = json.optString("name");
            // ad type
            lineItem.adType = AdType.from(json.optInt("ad_type"));
            // banner size
            lineItem.bannerSize = json.optInt("banner_size", 1);
            // Without a network object, network, networkClass and params all stay null.
            JSONObject networkJSON = json.optJSONObject("network");
            if (networkJSON != null) {
                lineItem.network = Network.fromId(networkJSON.optInt("id"));
                lineItem.networkClass = networkJSON.optString("class");
                Object paramsObject = networkJSON.opt("param");
                if (paramsObject != null) {
                    // A nested object is stored as its JSON text and a string param is kept as it
                    // is; getServerExtras later parses this text again.
                    lineItem.params = paramsObject.toString();

                    try {
                        Map<String, String> serverMap = lineItem.getServerExtras();
                        if (serverMap.containsKey(HEADER_BIDDING)) {
                            String headerBidding = serverMap.get(HEADER_BIDDING);
                            if (!TextUtils.isEmpty(headerBidding)) {
                                // The value is trimmed, then only 1 means true, so " 1 " gives
                                // true and "0" gives false. Non-numeric text throws, is caught
                                // below, and leaves false.
                                lineItem.headerBidding = Integer.valueOf(headerBidding.trim()) == 1;
                            }
                        }
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                    }
                }
            }
            // A missing priority becomes 1, and lower values sort first in compareTo.
            lineItem.priority = json.optInt("priority", 1);
            lineItem.ecpm = json.optString("ecpm");
            // ecpm must be numeric text, for example "2.5" becomes 2.5f. Empty or non-numeric text
            // makes Float.valueOf throw out of fromJson.
            lineItem.ecpmValue = Float.valueOf(lineItem.ecpm);
            lineItem.ratio = json.optInt("ratio");
            // Seconds become milliseconds, so 30 gives 30000; a missing key gives 0.
            lineItem.requestFreezeTime = json.optInt("request_freeze_time") * 1000;
            lineItem.requestErrorTime = json.optInt("request_error_time") * 1000;

            JSONObject events = json.optJSONObject("events");
            if (events != null) {
                lineItem.requestTrackUrl = events.optString("request_track_url");
                lineItem.successTrackUrl = events.optString("success_track_url");
                lineItem.impTrackUrl = events.optString("imp_track_url");
                lineItem.clickTrackUrl = events.optString("click_track_url");
            }
            // Must run last, because the description reads network, priority, ecpm, ratio and
            // params. An item without a network object keeps a null network.
            lineItem.buildDescription();
        }

        return lineItem;
    }

    // 权重
    public int getRatio() {
        return ratio;
    }

    // 计划名称
    @Override
    public String getName() {
        return name;
    }

    @Override
    public boolean isHeaderBidding() {
        return headerBidding;
    }

    /**
     * Banner size and refresh interval appear only for Banner items, and params go through
     * getParams, so Marketplace and Creative params show as empty.
     */
    public String describe() {
        return new StringBuilder("name: ").append(name).append(", network: ").append(network)
                .append(", params: ").append(getParams()).append(adType == AdType.Banner ?
                new StringBuilder(", bannerAdSize: ").append(BannerAdSize.getDesc(bannerSize)).toString() : "")
                .append(adType == AdType.Banner ? new StringBuilder(", bannerAdRefreshInterval: ").append(bannerRefreshInterval).toString() : "")
                .append(", priority:").append(priority)
                .append(", eCPM: ").append(ecpm)
                .append(", ratio: ").append(ratio)
                .append(", isHeaderBidding: ").append(headerBidding).toString();
    }

    /**
     * A non-LineItem argument fails the cast. Example: both priority 1, this eCPM 2.0 and the
     * other 3.5, gives 1, so the other sorts first. Equal priority and eCPM give 0.
     */
    @Override
    public int compareTo(@NonNull Object o) {
        // -1 puts this instance ahead: lower priority value first,
        // and with the same priority, higher eCPM first.
        LineItem other = (LineItem)o;
        int result = 0;
        if (this.priority > other.priority) {
            result = 1;
        } else if (this.priority < other.priority) {
            result = -1;
        } else { // they have the same priority, then compare ecpm.
            if (this.ecpmValue > other.ecpmValue) {
                result = -1;
            } else if (this.ecpmValue < other.ecpmValue) {
                result = 1;
            }
        }

        return result;
    }

    /**
     * Hides params for Marketplace and Creative. A null network prints as "null", giving text like
     * "null: priority-1, eCPM-2.5, ratio-10, {...}".
     */
    public final void buildDescription() {
        boolean hideParams = (network == Network.MARKETPLACE || network == Network.CREATIVE) ? true : false;
        String networkName = network == null ? null : network.getNetworkName();
        if (!hideParams) {
            description = networkName + ": priority-" + priority + ", eCPM-" + ecpm
                    + ", ratio-" + ratio + ", " + params;
        } else {
            description = networkName + ": priority-" + priority + ", eCPM-" + ecpm
                    + ", ratio-" + ratio;
        }
    }

    @Override
    public boolean equals(Object o) {
        // Exact class match, so subclasses never compare equal.
        if (o == null || o.getClass() != LineItem.class) {
            return false;
        }

        LineItem other = (LineItem) o;
        // medId, name, ecpmValue, the URLs, description and adUnit are not compared. adType,
        // networkClass and params must be non-null on this instance.
        boolean equal = this.adType.equals(other.adType)
                && this.bannerSize == other.bannerSize
                && this.bannerRefreshInterval == other.bannerRefreshInterval
                && this.network == other.network
                && this.networkClass.equals(other.networkClass)
                && this.params.equals(other.params)
                && this.priority == other.priority
                && this.ratio == other.ratio
                && this.headerBidding == other.headerBidding
                && this.requestTimeOut == other.requestTimeOut
                && this.cacheTimeOut == other.cacheTimeOut
                && this.headerBiddingTimeOut == other.headerBiddingTimeOut
                && this.requestFreezeTime == other.requestFreezeTime
                && this.requestErrorTime == other.requestErrorTime;

        // eCPM text is compared only for non-header-bidding items. headerBidding is already known
        // to match here, so both sides agree on whether it applies.
        if (!headerBidding) {
            equal = equal && this.ecpm.equals(other.ecpm);
        }

        return equal;
    }

    @Override
    public int hashCode() {
        // Mirrors equals: eCPM is replaced by null for header-bidding items, so items equal under
        // equals get the same hash.
        return Arrays.hashCode(new Object[]{adType, bannerSize, bannerRefreshInterval, network,
                networkClass, params, priority, ratio, headerBidding, requestTimeOut, cacheTimeOut,
                headerBiddingTimeOut, requestFreezeTime, requestErrorTime, headerBidding ? null : ecpm});
    }

    ///////////////////////方法覆盖///////////////////////

    @Override
    public AdType getAdType() {
        return adType;
    }

    @Override
    public IAdUnit getAdUnit() {
        return adUnit;
    }

    @Override
    public BannerAdSize getBannerAdSize() {
        return BannerAdSize.getSize(bannerSize);
    }

    @Override
    public int getBannerRefreshInterval() {
        return bannerRefreshInterval;
    }

    @Override
    public float getEcpm() {
        return ecpmValue;
    }

    @Override
    public int getHeaderBiddingTimeOut() {
        return headerBiddingTimeOut;
    }

    @Override
    public Network getNetwork() {
        return network;
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public int getRequestTimeOut() {
        return requestTimeOut;
    }

    /**
     * Each top-level key maps to its optString value, so {"header_bidding":1,"app_id":"x"} gives
     * {header_bidding=1, app_id=x}. Null or non-JSON params give an empty map, because the
     * exception is caught.
     */
    @Override
    public Map<String, String> getServerExtras() {
        Map<String, String> serverMap = new HashMap<>();
        try {
            JSONObject json = new JSONObject(params);
            Iterator<String> iterator = json.keys();
            while (iterator.hasNext()) {
                String key = iterator.next();
                serverMap.put(key, json.optString(key));
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }

        return serverMap;
    }

    /**
     * Copies every field except medId, sharing references such as adUnit. A null argument leaves
     * this item unchanged.
     */
    public void copyFrom(LineItem lineItem) {
        if (lineItem != null) {
            this.name = lineItem.name;
            this.adType = lineItem.adType;
            this.bannerSize = lineItem.bannerSize;
            this.bannerRefreshInterval = lineItem.bannerRefreshInterval;
            this.network = lineItem.network;
            this.networkClass = lineItem.networkClass;
            this.params = lineItem.params;
            this.priority = lineItem.priority;
            this.ecpm = lineItem.ecpm;
            this.ecpmValue = lineItem.ecpmValue;
            this.ratio = lineItem.ratio;
            this.headerBidding = lineItem.headerBidding;
            this.requestTimeOut = lineItem.requestTimeOut;
            this.cacheTimeOut = lineItem.cacheTimeOut;
            this.headerBiddingTimeOut = lineItem.headerBiddingTimeOut;
            this.requestFreezeTime = lineItem.requestFreezeTime;
            this.requestErrorTime = lineItem.requestErrorTime;
            this.requestTrackUrl = lineItem.requestTrackUrl;
            this.successTrackUrl = lineItem.successTrackUrl;
            this.impTrackUrl = lineItem.impTrackUrl;
            this.clickTrackUrl = lineItem.clickTrackUrl;
            this.description = lineItem.description;
            this.adUnit = lineItem.adUnit;
        }
    }

    /**
     * Returns "" for Marketplace and Creative, and otherwise the raw params, which may be null.
     */
    public String getParams() {
        boolean hideParams = (network == Network.MARKETPLACE || network == Network.CREATIVE) ? true : false;
        String lineItemParams = "";
        if (!hideParams) {
            lineItemParams = params;
        }
        return lineItemParams;
    }
}
