/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.model;

/** Ad network of a line item; the server sends its id as "network.id". */
public enum Network {
    UNKNOWN(0, "Unknown"),
    ADMOB(1, "AdMob"),
    FACEBOOK(2, "Facebook"),
    GDT(3, "GDT"),
    ADX(4, "Adx"),
    MARKETPLACE(5, "MarketPlace"),
    CREATIVE(6, "Creative");

    private final int id;
    private final String networkName;

    Network(int id, String networkName) {
        this.id = id;
        this.networkName = networkName;
    }

    public static Network fromId(int id) {
        for (Network network : values()) {
            if (network.id == id) return network;
        }
        return UNKNOWN;
    }

    public int getNetworkId() {
        return id;
    }

    public String getNetworkName() {
        return networkName;
    }
}
