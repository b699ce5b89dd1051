/*
 * Performs one blocking GET of the base-url endpoint and stores the returned base_url in
 * preferences under current_obtain_server_base_url. It runs on the thread started by
 * BaseUrlController.fetchBaseUrl. The call goes through the Firebase Performance OkHttp wrapper,
 * so it is measured. A non-2xx response ends with a single log line. Other responses have their
 * body parsed as JSON, either to read the new value or to log an error_code. Network failures are
 * caught and logged, never rethrown.
 */
package app.controller;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppPrefs;

public class BaseUrlFetcher implements Runnable {
    public final BaseUrlController controller;

    public BaseUrlFetcher(BaseUrlController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        Request request = new Request.Builder()
                .url(BaseUrlController.buildBaseUrl(controller))
                .build();

        // A new client is built for every fetch.
        OkHttpClient client = new OkHttpClient();
        try {
            Response response =  FirebasePerfOkHttpClient.execute(client.newCall(request));
            // isSuccessful covers codes 200 to 299. Past this check, the else branch below can
            // only see a 2xx other than 200, such as 204.
            if (!response.isSuccessful()) {
                BaseUrlController.log.error("response not successful");
                response.close();
                return;
            }
            int code = response.code();

            if (code == 200) {
                BaseUrlController.log.info("get base url from server succeeded");
                try {
                    final ResponseBody body = response.body();
                    if (body == null) {
                        BaseUrlController.log.error("ResponseBody is null");
                        return;
                    }
                    // body.string reads the whole body; an IOException from that read falls to the
                    // outer catch.
                    JSONObject jsonObject = new JSONObject(body.string());
                    // optString does not throw on a missing key. A body without base_url still
                    // overwrites the stored value with the default that optString returns.
                    String base_url = jsonObject.optString("base_url");
                    AppPrefs.prefs.setString(
                            BaseUrlController.getContext(controller),
                            "current_obtain_server_base_url", base_url);
                    BaseUrlController.log.info(jsonObject.toString());
                } catch (JSONException e) {
                    BaseUrlController.log.errorWithThrowable("JSONException when post data", e);
                } catch (IllegalStateException e) {
                    BaseUrlController.log.errorWithThrowable("IllegalStateException when post data", e);
                }
            } else {
                BaseUrlController.log.error("get base url from server failed, response.code()= "
                        + code);
                try {
                    final ResponseBody body = response.body();
                    if (body == null) {
                        BaseUrlController.log.error("ResponseBody is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(body.string());
                    // getInt throws JSONException when error_code is absent or not a number, and
                    // the catch below logs that instead.
                    int errorCode = jsonObject.getInt("error_code");
                    BaseUrlController.log.error("get base url from server failed, errorCode: "
                            + errorCode);
                } catch (JSONException e) {
                    BaseUrlController.log.errorWithThrowable("JSONException when post data", e);
                } catch (IllegalStateException e) {
                    BaseUrlController.log.errorWithThrowable("IllegalStateException when post data", e);
                }
            }

        } catch (IOException e) {
            // Reached when executing the call or reading a body fails with an IOException.
            BaseUrlController.log.errorWithThrowable("==> onFailure, get base url from server failed", e);
        }
    }
}
