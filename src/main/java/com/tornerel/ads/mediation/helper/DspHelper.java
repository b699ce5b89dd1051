/*
 * Connects the mediation layer to the DspMob exchange SDK. It turns exchange error codes into core
 * AdError values, and it initialises DspMob from the server extras of a line item. Both init
 * overloads read the same three keys and fall back to empty strings when there is no extras map.
 * After every init call they copy TorneRelAds.a.isTestMode() onto DspMob.testMode.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.model.ILineItem;
import com.tornerel.ads.exchange.DspMob;
import com.tornerel.ads.exchange.ExchangeAdError;

import java.util.Map;

public class DspHelper {
    public static final String KEY_RTB_DOMAIN = "rtb_domain";
    public static final String KEY_RTB_TOKEN = "rtb_token";
    public static final String KEY_RTB_PUB_NAME = "rtb_pub_name";

    /**
     * Codes 0 to 4 map in order to internal error, invalid request, network error, no fill and
     * timeout, and any other code falls through to internal error. The exchange's code and message
     * are appended in every case, so code 3 with message m yields NO_FILL carrying (3, m).
     */
    public static AdError getAdError(ExchangeAdError adError) {
        switch (adError.getCode()) {
            case 0:
                return AdError.INTERNAL_ERROR().appendError(adError.getCode(), adError.getMessage());
            case 1:
                return AdError.INVALID_REQUEST().appendError(adError.getCode(), adError.getMessage());
            case 2:
                return AdError.NETWORK_ERROR().appendError(adError.getCode(), adError.getMessage());
            case 3:
                return AdError.NO_FILL().appendError(adError.getCode(), adError.getMessage());
            case 4:
                return AdError.TIMEOUT().appendError(adError.getCode(), adError.getMessage());
        }
        return AdError.INTERNAL_ERROR().appendError(adError.getCode(), adError.getMessage());
    }

    /**
     * A null map still initialises DspMob, with empty token, publisher name and domain. A non-null
     * map that lacks a key passes null for that value instead.
     */
    public static void init(Context context, Map<String, String> serverExtars) {
        if (serverExtars != null) {
            String rtbToken = serverExtars.get(KEY_RTB_TOKEN);
            String rtbPubName = serverExtars.get(KEY_RTB_PUB_NAME);
            String rtbDomain = serverExtars.get(KEY_RTB_DOMAIN);
            DspMob.init(context, TorneRelAds.a.getAppId(), rtbToken, rtbPubName, rtbDomain);
        } else {
            DspMob.init(context, TorneRelAds.a.getAppId(), "", "", "");
        }
        DspMob.testMode = TorneRelAds.a.isTestMode();
    }

    /**
     * Takes the same steps as the map overload, with the map taken from
     * lineItem.getServerExtras(), so lineItem itself must be non-null.
     */
    public static void init(Context context, ILineItem lineItem) {
        Map<String, String> serverExtras = lineItem.getServerExtras();
        if (serverExtras != null) {
            String rtbToken = serverExtras.get(KEY_RTB_TOKEN);
            String rtbPubName = serverExtras.get(KEY_RTB_PUB_NAME);
            String rtbDomain = serverExtras.get(KEY_RTB_DOMAIN);
            DspMob.init(context, TorneRelAds.a.getAppId(), rtbToken, rtbPubName, rtbDomain);
        } else {
            DspMob.init(context, TorneRelAds.a.getAppId(), "", "", "");
        }
        DspMob.testMode = TorneRelAds.a.isTestMode();
    }
}
