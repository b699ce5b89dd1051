/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bidding.request.device;

import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;

import org.json.JSONException;
import org.json.JSONObject;

/** The "device" object of a bid request: user agent, ip, connection type and device id. */
public class DeviceInfo {
    public String userAgent;
    public String ip;
    public int connectionType;
    public String deviceId;

    public static Builder builder() {
        return new Builder();
    }

    public static String getUserAgent(Context context) {
        try {
            return WebSettings.getDefaultUserAgent(context);
        } catch (Exception | Error e) {
            return "Android " + Build.VERSION.RELEASE;
        }
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("ua", userAgent).put("ip", ip).put("connectiontype", connectionType).put("ifa", deviceId)
                    .put("os", "Android").put("osv", Build.VERSION.RELEASE).put("model", Build.MODEL);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static class Builder {
        private final DeviceInfo device = new DeviceInfo();

        public Builder setUserAgent(String userAgent) { device.userAgent = userAgent; return this; }
        public Builder setIp(String ip) { device.ip = ip; return this; }
        public Builder setConnectionType(int connectionType) { device.connectionType = connectionType; return this; }
        public Builder setDeviceId(String deviceId) { device.deviceId = deviceId; return this; }
        public DeviceInfo build() { return device; }
    }
}
