/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.internal.framework;

import android.app.Activity;
import android.content.Context;

import com.tornerel.ads.core.api.TorneRelAdsConfiguration;
import com.tornerel.ads.core.api.ad.networkconfig.NetworkConfigs;
import com.tornerel.ads.core.api.model.Network;
import com.tornerel.ads.core.api.segment.Segment;

/** The framework's interface; ad.banner.FrameworkImpl implements it. */
public interface IFramework {
    String getAppId();
    Context getContext();
    NetworkConfigs getGlobalNetworkConfigs();
    Segment getSegment();
    String getTestServer();
    void initialize(Context context, TorneRelAdsConfiguration configuration);
    void init(Context context, String appId);
    boolean isGdprConsent();
    boolean isInited();
    boolean isLogEnable();
    boolean isNetworkDebugMode(Network network);
    boolean isNetworkTestMode(Network network);
    boolean isTestMode();
    void onBackPressed(Activity activity);
    void release();
    void setGdprConsent(boolean gdprConsent);
    void setGlobalNetworkConfigs(NetworkConfigs networkConfigs);
    void setLogEnable(boolean logEnable);
    void setNetworkDebugMode(boolean networkDebugMode);
    void setNetworkTestMode(boolean networkTestMode);
    void setSegment(Segment segment);
    void setTestMode(boolean testMode);
    void setTestServer(String testServer);
    void setNetworkDebugMode(Network network, boolean enable);
    void setNetworkTestMode(Network network, boolean enable);
    int getVersionCode();
}
