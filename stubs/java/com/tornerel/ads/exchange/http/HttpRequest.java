/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.http;

/** Settings of an exchange HTTP request: its method. */
public class HttpRequest {
    public static class Config {
        public enum RequestMethod { GET, POST }
    }
}
