/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.helper;

import com.tornerel.ads.exchange.ExchangeAdError;

/** An exchange HTTP status (or -1 when no answer came) as an ExchangeAdError. */
public class ErrorCodeMapper {
    public static ExchangeAdError toError(int statusCode) {
        if (statusCode == 204) {
            return ExchangeAdError.noFill("No Fill");
        }
        if (statusCode == 400) {
            return new ExchangeAdError(ExchangeAdError.INVALID_REQUEST, "Invalid Request");
        }
        if (statusCode < 0) {
            return new ExchangeAdError(ExchangeAdError.NETWORK_ERROR, "Network Error");
        }
        return ExchangeAdError.internalError("Http Status " + statusCode);
    }
}
