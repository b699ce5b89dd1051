package com.google.android.gms.ads;

/** Stand-in for Google Mobile Ads' VideoController: the placeholder ads have no video content. */
public class VideoController {
    public boolean hasVideoContent() {
        return false;
    }
}
