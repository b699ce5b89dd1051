/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.bid.response;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** An OpenRTB bid response as the exchange reads it: seatbid[].bid[].adm. */
public class AdResponse {
    public final List<SeatBid> seatBids = new ArrayList<>();

    public static AdResponse parse(JSONObject json) {
        AdResponse response = new AdResponse();
        JSONArray seatBids = json.optJSONArray("seatbid");
        for (int i = 0; seatBids != null && i < seatBids.length(); i++) {
            SeatBid seatBid = new SeatBid();
            JSONArray bids = seatBids.optJSONObject(i).optJSONArray("bid");
            for (int j = 0; bids != null && j < bids.length(); j++) {
                Bid bid = new Bid();
                bid.adm = bids.optJSONObject(j).optString("adm");
                seatBid.bids.add(bid);
            }
            response.seatBids.add(seatBid);
        }
        return response;
    }

    public SeatBid getSeatBid(int index) {
        return seatBids.get(index);
    }

    public static class SeatBid {
        public final List<Bid> bids = new ArrayList<>();

        public Bid getBid(int index) {
            return bids.get(index);
        }
    }

    public static class Bid {
        public String adm;

        public String getAdm() {
            return adm;
        }
    }
}
