/*
 * Builds Google Mobile Ads requests and initialises the Google SDK for the mediation adapters.
 * getAdRequest and getPublisherAdRequest each register the test devices from their matching global
 * network config. When TorneRelAds.a.isGdprConsent() is false, they also attach an AdMobAdapter
 * extras bundle with npa set to 1. init reads the app id from the server extras and keeps it in
 * the shared static mAppId, which lets it skip a repeat initialisation for the same non-empty id.
 */
package com.tornerel.ads.mediation.helper;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.doubleclick.PublisherAdRequest;
import com.tornerel.ads.core.api.TorneRelAds;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.listener.AdError;
import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.mediation.networkconfig.AdMobGlobalConfig;
import com.tornerel.ads.mediation.networkconfig.DFPGlobalConfig;

import app.log.LogHelper;

import java.util.List;
import java.util.Map;

public class GoogleAdHelper {
    public static final String TAG = "GoogleAdHelper";
    public static final String KEY_APP_ID = "app_id";
    public static final String KEY_ADUNIT_ID = "adunit_id";

    /**
     * Holds the last app id handed to init, possibly null or empty. It is written only inside the
     * synchronized init, so the check and the update happen as one step for concurrent callers.
     */
    public static String mAppId;

    /**
     * Codes 0, 1, 2 and 3 map to internal, invalid request, network and no fill, and anything
     * else, such as 4, becomes internal error. Unlike DspHelper, no code or message is appended to
     * the result.
     */
    public static AdError getAdError(int error) {
        switch (error) {
            case 3:
                return AdError.NO_FILL();
            case 2:
                return AdError.NETWORK_ERROR();
            case 0:
                return AdError.INTERNAL_ERROR();
            case 1:
                return AdError.INVALID_REQUEST();
            default:
                return AdError.INTERNAL_ERROR();
        }
    }

    public static AdRequest getAdRequest() {
        AdRequest.Builder builder = new AdRequest.Builder();
        // A missing config, or an empty or null device list, simply leaves the builder with no
        // test devices.
        AdMobGlobalConfig adMobGlobalConfig = NetworkConfigs.getGlobalNetworkConfig(AdMobGlobalConfig.class);
        if (adMobGlobalConfig != null) {
            List<String> testDeviceList = adMobGlobalConfig.getTestDeviceList();
            if (testDeviceList != null && !testDeviceList.isEmpty()) {
                for (int i = 0; i < testDeviceList.size(); i++) {
                    String deviceId = testDeviceList.get(i);
                    builder.addTestDevice(deviceId);
                    LogUtil.d(TAG, "add AdMob Test Device: " + deviceId);
                }
            }
        }

        // Only the no-consent branch adds the bundle to the builder, so only non-consented
        // requests carry npa=1 to the AdMob adapter.
        Bundle extras = new Bundle();
        boolean isGdprConsent = TorneRelAds.a.isGdprConsent();
        if (!isGdprConsent) {
            LogUtil.d(TAG, "request NPA");
            extras.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, extras);
        } else {
            extras.putString("npa", "0");
            LogUtil.d(TAG, "request PA");
        }

        return builder.build();
    }

    /**
     * serverExtras must be non-null. A missing key returns null, and the value is logged before it
     * is returned.
     */
    public static String getAdUnitId(Map<String, String> serverExtras) {
        String adUnitId = serverExtras.get(KEY_ADUNIT_ID);
        LogHelper.d(KEY_ADUNIT_ID + ": ", adUnitId, TAG);
        return adUnitId;
    }

    public static String getAppId(Map<String, String> serverExtras) {
        String appId = serverExtras.get(KEY_APP_ID);
        LogHelper.d(KEY_APP_ID + ": ", appId, TAG);
        return appId;
    }

    /**
     * Uses the same steps as getAdRequest, but reads the DFP global config and builds a
     * PublisherAdRequest. The npa bundle is created only when consent is absent.
     */
    public static PublisherAdRequest getPublisherAdRequest() {
        PublisherAdRequest.Builder builder = new PublisherAdRequest.Builder();
        DFPGlobalConfig dfpGlobalConfig = NetworkConfigs.getGlobalNetworkConfig(DFPGlobalConfig.class);
        if (dfpGlobalConfig != null) {
            List<String> testDeviceList = dfpGlobalConfig.getTestDeviceList();
            if (testDeviceList != null && !testDeviceList.isEmpty()) {
                for (int i = 0; i < testDeviceList.size(); i++) {
                    String deviceId = testDeviceList.get(i);
                    builder.addTestDevice(deviceId);
                    LogUtil.d(TAG, "add DFP Test Device: " + deviceId);
                }
            }
        }

        boolean isGdprConsent = TorneRelAds.a.isGdprConsent();
        if (!isGdprConsent) {
            LogUtil.d(TAG, "request NPA");
            Bundle bundle = new Bundle();
            bundle.putString("npa", "1");
            builder.addNetworkExtrasBundle(AdMobAdapter.class, bundle);
        } else {
            LogUtil.d(TAG, "request PA");
        }

        return builder.build();
    }

    /**
     * Skips MobileAds.initialize only when the new id is non-empty and equal to mAppId, and an
     * empty or missing id always initialises again with a null id. For example, two calls with id
     * X initialise once, X followed by Y initialise twice, and two calls with no id initialise
     * twice.
     */
    public synchronized static void init(Context context, Map<String, String> serverExtras) {
        String appId = getAppId(serverExtras);
        if (!TextUtils.isEmpty(appId) && TextUtils.equals(mAppId, appId)) {
            LogUtil.d(TAG, "Same AppId");
            return;
        }
        LogUtil.d(TAG, "MobileAds.initialize");
        if (!TextUtils.isEmpty(appId)) {
            MobileAds.initialize(context, appId, null);
        } else {
            MobileAds.initialize(context, null, null);
        }
        // The id is stored even when empty, so the next call with any non-empty id sees a mismatch
        // and initialises.
        mAppId = appId;
    }
}
