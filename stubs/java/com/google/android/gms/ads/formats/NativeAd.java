package com.google.android.gms.ads.formats;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;

/** Stand-in for Google Mobile Ads' NativeAd: only its Image, a solid colour given as a data URI. */
public abstract class NativeAd {
    public static class Image {
        // A 1x1 PNG of one colour.
        private static final String PNG = "data:image/png;base64,"
                + "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNk+M9QDwADhgGAWjR9awAAAABJRU5ErkJggg==";
        private final int color;

        public Image(int color) {
            this.color = color;
        }

        public Drawable getDrawable() {
            return new ColorDrawable(color);
        }

        public Uri getUri() {
            return Uri.parse(PNG);
        }
    }
}
