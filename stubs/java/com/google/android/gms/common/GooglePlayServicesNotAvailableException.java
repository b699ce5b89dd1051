package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception of the same name (play-services-basement, not on
 * Maven Central): thrown when Play services is missing.
 */
public class GooglePlayServicesNotAvailableException extends Exception {
    public final int errorCode;

    public GooglePlayServicesNotAvailableException(int errorCode) {
        this.errorCode = errorCode;
    }
}
