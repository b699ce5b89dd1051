/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange;

/** A load error of the SDK's own exchange: 0 internal, 1 invalid request, 2 network, 3 no fill, 4 timeout. */
public class ExchangeAdError {
    public static final int INTERNAL_ERROR = 0;
    public static final int INVALID_REQUEST = 1;
    public static final int NETWORK_ERROR = 2;
    public static final int NO_FILL = 3;
    public static final int TIMEOUT = 4;

    private final int code;
    private final String message;

    public ExchangeAdError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static ExchangeAdError internalError(String message) {
        return new ExchangeAdError(INTERNAL_ERROR, message);
    }

    public static ExchangeAdError noFill(String message) {
        return new ExchangeAdError(NO_FILL, message);
    }

    public int getCode() { return code; }
    public String getMessage() { return message; }

    @Override
    public String toString() {
        return "ExchangeAdError{code=" + code + ", message=" + message + "}";
    }
}
