/*
 * Holds the fixed settings of one HTTP call and turns its outcome into exactly one call on a
 * non-null listener. handleResponse reads the body only for status 200, unwrapping gzip when
 * Content-Encoding asks for it, and passes it to onSuccess as a UTF-8 string. Every other path
 * ends in onFailure with the status code, or -1 when no code was obtained.
 */
package app.adconfig.http;

import android.text.TextUtils;

import sdk.common.utils.helper.AdPositionCalculator;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.nio.charset.Charset;
import java.util.Map;
import java.util.zip.GZIPInputStream;

public final class HttpRequest implements HttpExecutor.Request {

    public final HttpExecutor.Request.HttpMethod method;
    public final String url;
    public final String body;
    /**
     * A raw Map; HttpExecutor reads it as String keys and values.
     */
    public final Map headers;
    /**
     * In seconds; HttpExecutor multiplies by 1000 for each of its two timeouts.
     */
    public final int timeout;
    public final ResponseListener listener;

    public HttpRequest(HttpExecutor.Request.HttpMethod method, String url, String body, Map headers, int timeout, ResponseListener listener) {
        this.method = method;
        this.url = url;
        this.body = body;
        this.headers = headers;
        this.timeout = timeout;
        this.listener = listener;
    }

    public void handleResponse(HttpURLConnection connection, boolean success) {
        // Stays -1 when the connection is null or getResponseCode throws.
        int responseCode = -1;
        try {
            if (connection != null) {
                responseCode = connection.getResponseCode();
                if (responseCode == HttpURLConnection.HTTP_OK) {
                    InputStream is = null;
                    try {
                        is = connection.getInputStream();
                        if (is != null) {
                            String contentEncoding = connection.getContentEncoding();
                            if (contentEncoding != null) {
                                // TextUtils.equals is case-sensitive, so a header of "GZIP" leaves
                                // the stream undecoded.
                                if (TextUtils.equals(contentEncoding, "gzip")) {
                                    is = new GZIPInputStream(is);
                                }
                            }
                        }
                    } catch (Exception | Error e) {
                        e.printStackTrace();
                        is = null;
                    }
                    // If reading throws, the outer catch leads to onFailure(200), because
                    // responseCode was already set.
                    String response = AdPositionCalculator.readString(is, Charset.forName("utf-8"));
                    if (listener != null) {
                        try {
                            listener.onSuccess(response);
                        } catch (Exception | Error e) {
                            e.printStackTrace();
                        }
                    }
                    // If onSuccess throws, it is caught here so onFailure is not also called.
                    return;
                }
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
        // Reached for a status other than 200, a null connection, or an exception before
        // onSuccess; with a null listener nothing is reported.
        if (listener != null) {
            listener.onFailure(responseCode);
        }
    }
}
