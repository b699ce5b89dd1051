package com.google.android.gms.common;

/**
 * Stand-in for Google Play services' exception of the same name (play-services-basement, not on
 * Maven Central): thrown when Play services needs an update or repair.
 */
public class GooglePlayServicesRepairableException extends Exception {
    public GooglePlayServicesRepairableException(String message) {
        super(message);
    }
}
