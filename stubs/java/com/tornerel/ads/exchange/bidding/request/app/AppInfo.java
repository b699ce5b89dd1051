/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bidding.request.app;

import android.content.Context;

import com.tornerel.ads.exchange.bidding.request.BidRequestHelper;

import org.json.JSONException;
import org.json.JSONObject;

/** The "app" object of a bid request: id, bundle and name. */
public class AppInfo {
    public String id;
    public String bundle;
    public String name;

    public static String getAppName(Context context) {
        return BidRequestHelper.getAppName(context);
    }

    public JSONObject toJson() {
        JSONObject object = new JSONObject();
        try {
            object.put("id", id).put("bundle", bundle).put("name", name);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return object;
    }

    public static class Builder {
        private final AppInfo app = new AppInfo();

        public Builder setId(String id) { app.id = id; return this; }
        public Builder setBundle(String bundle) { app.bundle = bundle; return this; }
        public Builder setName(String name) { app.name = name; return this; }
        public AppInfo build() { return app; }
    }
}
