package com.mopub.common;

/** Stand-in for MoPub's Preconditions. */
public final class Preconditions {
    public static void checkNotNull(Object reference) {
        checkNotNull(reference, "Object can not be null.");
    }

    public static void checkNotNull(Object reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
    }

    public static void checkArgument(boolean expression, String errorMessage) {
        if (!expression) {
            throw new IllegalArgumentException(errorMessage);
        }
    }
}
