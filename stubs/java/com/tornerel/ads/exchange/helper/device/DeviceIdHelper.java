/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.helper.device;

import android.content.Context;

import sdk.common.utils.helper.AdPositionCalculator;

/** The device id the exchange sends: the SDK's own. */
public class DeviceIdHelper {
    public static String getDeviceId(Context context) {
        return AdPositionCalculator.getDeviceId(context);
    }
}
