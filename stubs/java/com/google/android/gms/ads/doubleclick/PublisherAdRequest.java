package com.google.android.gms.ads.doubleclick;

import android.os.Bundle;

/** Stand-in for Google Mobile Ads' PublisherAdRequest; the stand-in ads ignore what it carries. */
public class PublisherAdRequest {
    public static class Builder {
        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public Builder addNetworkExtrasBundle(Class<?> adapterClass, Bundle extras) {
            return this;
        }

        public PublisherAdRequest build() {
            return new PublisherAdRequest();
        }
    }
}
