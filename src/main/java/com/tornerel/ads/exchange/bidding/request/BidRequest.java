/*
 * Holds one bid request's id, impressions, app and device parts and turns them into a JSON object
 * keyed "id", "imp", "app" and "device". Instances are assembled through the nested Builder, whose
 * setters take sub-builders and build them at once. toJson leaves out null parts and an empty
 * impression list, and wraps each key in its own try so one failing key does not drop the others.
 */
package com.tornerel.ads.exchange.bidding.request;

import java.util.ArrayList;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.tornerel.ads.exchange.bidding.request.app.AppInfo;
import com.tornerel.ads.exchange.bidding.request.device.DeviceInfo;
import com.tornerel.ads.exchange.bidding.request.imp.Impression;

public class BidRequest {

    public String id;

    public ArrayList<Impression> impressions;

    public AppInfo app;

    public DeviceInfo device;

    public static String generateId() {
        // Concatenates the current millisecond time as decimal digits with a random UUID stripped
        // of its four hyphens, giving those digits followed by 32 hex characters.
        return String.valueOf(System.currentTimeMillis()) + UUID.randomUUID().toString().replace("-", "");
    }

    public static Builder builder() {
        return new Builder();
    }

    public BidRequest() {}

    /**
     * The impressions list is assigned by reference, so impressions added to the same builder
     * after build() also appear in this request.
     */
    private BidRequest(Builder builder) {
        this.id = builder.id;
        this.impressions = builder.impressions;
        this.app = builder.app;
        this.device = builder.device;
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            if (null != id) {
                object.put("id", id);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            // An empty list writes no "imp" key at all rather than an empty array.
            if (!impressions.isEmpty()) {
                JSONArray imp = new JSONArray();
                for (Impression im : impressions) {
                    imp.put(im.toJson());
                }
                object.put("imp", imp);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (null != app) {
                object.put("app", app.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        try {
            if (null != device) {
                object.put("device", device.toJson());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object;
    }

    public static class Builder {
        public String id;

        public ArrayList<Impression> impressions;

        public AppInfo app;

        public DeviceInfo device;

        public Builder() {
            // Starting with an empty list lets addImpression append at once and keeps build() from
            // passing a null list.
            this.impressions = new ArrayList<>();
        }

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder addImpression(Impression.Builder builder) {
            // Each call appends one built impression, and the call order becomes the order of the
            // "imp" array.
            impressions.add(builder.build());
            return this;
        }

        public Builder setApp(AppInfo.Builder builder) {
            this.app = builder.build();
            return this;
        }

        public Builder setDevice(DeviceInfo.Builder builder) {
            this.device = builder.build();
            return this;
        }

        public BidRequest build() {
            return new BidRequest(this);
        }
    }
}
