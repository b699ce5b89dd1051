/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.core.api.listener;

import com.tornerel.ads.core.api.model.Network;

/** An ad load error: a code and its message, plus where it happened (network, ad unit, line item). */
public class AdError {
    public static final int CODE_INTERNAL_ERROR = 1;
    public static final int CODE_INVALID_REQUEST = 2;
    public static final int CODE_NETWORK_ERROR = 3;
    public static final int CODE_NO_FILL = 4;
    public static final int CODE_TIMEOUT = 5;

    private final int code;
    private String message;
    private Network network;
    private String adUnitId;
    private String adUnitName;
    private String lineItemParams;

    public AdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static AdError INTERNAL_ERROR() { return new AdError(CODE_INTERNAL_ERROR, "Internal Error"); }
    public static AdError INVALID_REQUEST() { return new AdError(CODE_INVALID_REQUEST, "Invalid Request"); }
    public static AdError NETWORK_ERROR() { return new AdError(CODE_NETWORK_ERROR, "Network Error"); }
    public static AdError NO_FILL() { return new AdError(CODE_NO_FILL, "No Fill"); }
    public static AdError TIMEOUT() { return new AdError(CODE_TIMEOUT, "Timeout"); }

    public AdError appendError(String error) {
        message = message + ", " + error;
        return this;
    }

    public AdError appendError(int code, String error) {
        return appendError(code + ": " + error);
    }

    public AdError innerMessage(String error) { return appendError(error); }
    public AdError innerNetwork(Network network) { this.network = network; return this; }
    public AdError innerAdUnitId(String adUnitId) { this.adUnitId = adUnitId; return this; }
    public AdError innerAdUnitName(String adUnitName) { this.adUnitName = adUnitName; return this; }
    public AdError innerLineItemParams(String params) { this.lineItemParams = params; return this; }

    public int getCode() { return code; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "AdError{code=" + code + ", message=" + message + ", network=" + network + ", adUnitId=" + adUnitId
                + ", adUnitName=" + adUnitName + ", lineItem=" + lineItemParams + "}";
    }
}
