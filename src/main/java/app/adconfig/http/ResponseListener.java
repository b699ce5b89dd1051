/*
 * Receives either the response body or the failure status code, which is -1 when none was read.
 */
package app.adconfig.http;

public interface ResponseListener {

    void onFailure(int responseCode);

    void onSuccess(String response);
}
