package com.mopub.nativeads;

/** Stand-in for MoPub's NativeErrorCode. */
public enum NativeErrorCode {
    UNSPECIFIED, NETWORK_NO_FILL, NATIVE_RENDERER_CONFIGURATION_ERROR
}
