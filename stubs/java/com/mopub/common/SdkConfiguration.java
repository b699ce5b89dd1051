package com.mopub.common;

import com.mopub.common.logging.MoPubLog;

import java.util.Map;
import java.util.Set;

/** Stand-in for MoPub's SdkConfiguration: the ad unit used to initialize the SDK and its settings (the stand-in reads none). */
public class SdkConfiguration {
    public SdkConfiguration(String adUnitId, Set<String> adapterClasses, MediationSettings[] mediationSettings,
            MoPubLog.LogLevel logLevel, Map<String, String> networkConfigurations,
            Map<String, String> requestOptions, boolean legitimateInterestAllowed, Object additionalNetworks) {
    }
}
