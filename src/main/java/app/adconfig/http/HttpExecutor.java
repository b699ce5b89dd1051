/*
 * Runs one HTTP request over HttpURLConnection, reading the URL, timeout and headers from the
 * HttpRequest held in callback. It reports the outcome back to that same object's handleResponse.
 * doGet and doPost share the setup of method, timeouts and headers. Any 2xx status is passed as
 * success, and other statuses as failure. Any exception ends in notifyFailure with a null
 * connection. callback must hold an HttpRequest before either method runs, since both cast it.
 */
package app.adconfig.http;

import com.google.firebase.perf.network.FirebasePerfUrlConnection;

import java.io.PrintWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Map;

public class HttpExecutor {

    /**
     * Must be set to an HttpRequest before doGet, doPost or notifyFailure, or their casts fail.
     */
    public Request callback = null;

    public final void doGet() {
        try {
            HttpRequest request = (HttpRequest) callback;
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(request.url)
                    .openConnection());
            connection.setRequestMethod("GET");
            // The timeout is given in seconds, e.g. 15 becomes 15000 ms. It is used for both the
            // connect timeout and the read timeout.
            connection.setConnectTimeout(((HttpRequest) callback).timeout * 1000);
            connection.setReadTimeout(((HttpRequest) callback).timeout * 1000);
            Map<String, String> headers = ((HttpRequest) callback).headers;
            // Null or empty header maps are skipped.
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            connection.connect();
            int responseCode = connection.getResponseCode();
            // The flag is true for any 2xx, but handleResponse reads a body only for exactly 200:
            // a 204 arrives with true and still ends in onFailure(204).
            if (responseCode >= 200 && responseCode < 300) {
                ((HttpRequest)callback).handleResponse(connection, true);
            } else {
                ((HttpRequest)callback).handleResponse(connection, false);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
            // A null connection makes handleResponse report failure with code -1.
            notifyFailure(null);
        }
    }

    public final void doPost() {
        try {
            HttpRequest request = (HttpRequest) callback;
            String postData = request.body;
            HttpURLConnection connection = (HttpURLConnection) FirebasePerfUrlConnection.instrument(new URL(request.url)
                    .openConnection());
            connection.setRequestMethod("POST");
            connection.setConnectTimeout(((HttpRequest) callback).timeout * 1000);
            connection.setReadTimeout(((HttpRequest) callback).timeout * 1000);
            // setDoOutput is needed before getOutputStream can be used to send a body.
            connection.setDoOutput(true);
            connection.setDoInput(true);
            Map<String, String> headers = ((HttpRequest) callback).headers;
            if (headers != null && !headers.isEmpty()) {
                for (String key : headers.keySet()) {
                    connection.setRequestProperty(key, headers.get(key));
                }
            }
            // getOutputStream opens the connection implicitly, so no connect() call is needed; a
            // null body throws inside write and ends in notifyFailure.
            PrintWriter writer = new PrintWriter(connection.getOutputStream());
            writer.write(postData);
            writer.flush();
            int responseCode = connection.getResponseCode();
            if (responseCode >= 200 && responseCode < 300) {
                ((HttpRequest)callback).handleResponse(connection, true);
            } else {
                ((HttpRequest)callback).handleResponse(connection, false);
            }
        } catch (Exception | Error e) {
            notifyFailure(null);
        }
    }

    /**
     * Accepts a null connection, which handleResponse turns into onFailure(-1).
     */
    public final void notifyFailure(HttpURLConnection connection) {
        ((HttpRequest)callback).handleResponse(connection, false);

    }

    /**
     * Its only member is the HttpMethod enum that RequestRunner dispatches on.
     */
    public interface Request {
        enum HttpMethod {
            GET, POST
        }
    }
}
