/*
 * Holds ad SDK settings collected through a mutable builder, plus checked and unchecked exception
 * types for the SDK. The built configuration keeps a reference to its builder rather than copying
 * values, and every getter reads straight from it. Any builder setter called after build()
 * therefore changes what the configuration returns.
 */
package com.tornerel.ads.core.api;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.segment.Segment;
import com.tornerel.ads.core.api.utils.LogUtil;

import app.log.LogHelper;

@Deprecated
public final class TorneRelAdsConfiguration {
    private static final String TAG = "TorneRelAdsConfiguration";
    /**
     * Shared with the builder that created it; nothing copies its fields.
     */
    public Builder builder;

    private TorneRelAdsConfiguration(Builder builder) {
        this.builder = builder;
    }

    /**
     * Capitalised static factory equivalent to the no-argument constructor, so appId and
     * testServer start as empty strings.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public String getAppId() {
        return builder.appId;
    }

    /**
     * Null until setSegment has been called on the builder.
     */
    @Nullable
    public Segment getSegment() {
        return builder.segment;
    }

    public boolean isLogEnable() {
        return builder.logEnable;
    }

    public boolean isTestMode() {
        return builder.testMode;
    }

    public String getTestServer() {
        return builder.testServer;
    }

    @Deprecated
    public static class Builder {
        public boolean logEnable;
        public boolean testMode;
        public String appId;
        public String testServer;
        public Segment segment;

        /**
         * Booleans default to false and segment stays null; only the two strings are given empty
         * defaults.
         */
        public Builder() {
            appId = "";
            testServer = "";
        }

        /**
         * Unlike the no-argument constructor, this one leaves appId and testServer null, so
         * getAppId and getTestServer can return null.
         */
        public Builder(Context context) {
        }

        /**
         * Sets the app id.
         */
        public Builder appId(@NonNull String appId) {
            LogHelper.logStringValue("setAppId: ", appId, TAG);
            this.appId = appId;
            return this;
        }

        @Deprecated
        public Builder debug(boolean testServer) {
            return this;
        }

        public Builder setLogEnable(boolean logEnable) {
            LogHelper.logBooleanValue("setLogEnable: ", logEnable, TAG);
            this.logEnable = logEnable;
            return this;
        }

        public Builder setSegment(@NonNull Segment segment) {
            LogUtil.d(TAG, "setSegment: " + segment);
            this.segment = segment;
            return this;
        }

        /**
         * Enable test mode
         */
        public Builder setTestMode(boolean testMode) {
            LogHelper.logBooleanValue("setTestMode: ", testMode, TAG);
            this.testMode = testMode;
            return this;
        }

        /**
         * Sets the test server.
         */
        public Builder setTestServer(@NonNull String testServer) {
            LogHelper.logStringValue("setTestServer: ", testServer, TAG);
            this.testServer = testServer;
            return this;
        }

        /**
         * No validation: an appId that was never set stays empty or null.
         */
        public TorneRelAdsConfiguration build() {
            return new TorneRelAdsConfiguration(this);
        }
    }

    public static class TorneRelAdsException extends Exception {
        public TorneRelAdsException() {
        }

        public TorneRelAdsException(String message) {
            super(message);
        }
    }

    public static class TorneRelAdsRuntimeException extends RuntimeException {
        public TorneRelAdsRuntimeException() {
        }

        public TorneRelAdsRuntimeException(String message) {
            super(message);
        }
    }
}
