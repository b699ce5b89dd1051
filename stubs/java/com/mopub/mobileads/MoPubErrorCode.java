package com.mopub.mobileads;

/** Stand-in for MoPub's MoPubErrorCode. */
public enum MoPubErrorCode {
    NO_FILL, CANCELLED, UNSPECIFIED, VIDEO_PLAYBACK_ERROR
}
