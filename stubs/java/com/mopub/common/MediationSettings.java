package com.mopub.common;

/** Stand-in for MoPub's MediationSettings (the SDK is not rebuilt here). */
public interface MediationSettings {
}
