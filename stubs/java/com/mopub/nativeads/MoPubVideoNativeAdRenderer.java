package com.mopub.nativeads;

/** Stand-in for MoPub's native video renderer; the stand-in SDK serves no video native ads. */
public class MoPubVideoNativeAdRenderer extends LayoutOnlyAdRenderer {

    public MoPubVideoNativeAdRenderer(MediaViewBinder binder) {
        super(binder);
    }
}
