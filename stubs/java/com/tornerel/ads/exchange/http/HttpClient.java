/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package com.tornerel.ads.exchange.http;

import java.util.Map;

import app.adconfig.http.HttpExecutor;
import app.adconfig.http.ResponseListener;
import sdk.common.utils.helper.AdPositionCalculator;

/** HTTP of the exchange, on the SDK's request code (app.adconfig.http); answers on its worker thread. */
public class HttpClient {
    public interface HttpCallback {
        void onSuccess(String result);
        void onFail(int statusCode);
    }

    public static void request(String url, Map<String, String> headers, HttpCallback callback) {
        request(url, HttpRequest.Config.RequestMethod.GET, headers, null, callback);
    }

    public static void request(String url, HttpRequest.Config.RequestMethod method, Map<String, String> headers,
                               String body, final HttpCallback callback) {
        HttpExecutor.Request.HttpMethod httpMethod = method == HttpRequest.Config.RequestMethod.POST
                ? HttpExecutor.Request.HttpMethod.POST : HttpExecutor.Request.HttpMethod.GET;
        AdPositionCalculator.request(url, httpMethod, headers, body, 15, new ResponseListener() {
            @Override
            public void onSuccess(String response) {
                if (callback != null) callback.onSuccess(response);
            }

            @Override
            public void onFailure(int responseCode) {
                if (callback != null) callback.onFail(responseCode);
            }
        });
    }
}
