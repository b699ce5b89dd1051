/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.rtb.response;

import com.tornerel.ads.exchange.rtb.response.model.AdCreative;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The exchange's video response as it is read: ads[].creatives[] with ad_type and content. */
public class AdResponse {
    public final List<Ad> ads = new ArrayList<>();

    public static AdResponse parse(JSONObject json) {
        AdResponse response = new AdResponse();
        JSONArray ads = json.optJSONArray("ads");
        for (int i = 0; ads != null && i < ads.length(); i++) {
            Ad ad = new Ad();
            JSONArray creatives = ads.optJSONObject(i).optJSONArray("creatives");
            for (int j = 0; creatives != null && j < creatives.length(); j++) {
                JSONObject object = creatives.optJSONObject(j);
                AdCreative creative = new AdCreative();
                creative.adType = object.optString("ad_type");
                creative.content = object.optString("content");
                ad.creatives.add(creative);
            }
            response.ads.add(ad);
        }
        return response;
    }

    public Ad getAd(int index) {
        return ads.get(index);
    }

    public static class Ad {
        public final List<AdCreative> creatives = new ArrayList<>();

        public AdCreative getCreative(int index) {
            return creatives.get(index);
        }
    }
}
