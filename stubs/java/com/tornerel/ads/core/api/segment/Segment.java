/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.segment;

/** The user segment sent with ad-unit config requests: the app's channel. */
public class Segment {
    private String channel;

    public static Builder Builder() {
        return new Builder();
    }

    public String getChannel() {
        return channel;
    }

    @Override
    public String toString() {
        return "Segment{channel=" + channel + "}";
    }

    public static class Builder {
        private final Segment segment = new Segment();

        public Builder setChannel(String channel) {
            segment.channel = channel;
            return this;
        }

        public Segment build() {
            return segment;
        }
    }
}
