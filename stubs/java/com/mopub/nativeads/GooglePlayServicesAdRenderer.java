package com.mopub.nativeads;

/** Stand-in for MoPub's AdMob native renderer; the stand-in SDK mediates no AdMob native ads. */
public class GooglePlayServicesAdRenderer extends LayoutOnlyAdRenderer {

    public GooglePlayServicesAdRenderer(MediaViewBinder binder) {
        super(binder);
    }
}
