/*
 * Fetches the server time with a blocking GET, stores it in preferences, and gives pro users extra
 * tips when the server's day has changed. The previously stored time is moved to
 * last_obtain_server_time before the new value is written, and the two are then compared by day.
 * Failures are only logged.
 */
package app.controller;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppUtils;
import app.util2.AppPrefs;
import app.billing.LicenseManager;

public class TimeSyncTask implements Runnable {
    public final TimeController controller;

    public TimeSyncTask(TimeController controller) {
        this.controller = controller;
    }

    @Override
    public void run() {

        Request request = new Request.Builder()
                .url(TimeController.getTimeUrl(controller))
                .build();
        // The call below blocks, so run must stay off the main thread; TimeController starts it on
        // a new one.
        final OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        try {
            // Goes through the Firebase Performance wrapper, which records the request's metrics
            // and returns the OkHttp response.
            Response response = FirebasePerfOkHttpClient.execute(call);
            // isSuccessful covers codes 200–299; any other code closes the response and returns
            // without reading the body.
            if (!response.isSuccessful()) {
                TimeController.LOG.error("response not successful");
                response.close();
                return;
            }
            // Reached only for codes 201–299, e.g. 204. The body is expected to hold error_code,
            // and a missing one makes getInt throw a JSONException, which is logged.
            if (response.code() != 200) {
                TimeController.LOG.error("get time from server failed, response.code()= " + response.code());
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        TimeController.LOG.error("ResponseBody is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(body.string());
                    int errorCode = jsonObject.getInt("error_code");
                    TimeController.LOG.error("get time from server failed, errorCode: " + errorCode);

                } catch (JSONException e) {
                    TimeController.LOG.errorWithThrowable("JSONException when post data", e);
                } catch (IllegalStateException e) {
                    TimeController.LOG.errorWithThrowable("IllegalStateException when post data", e);
                }
            } else {
                TimeController.LOG.info("get time from server succeeded");
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        TimeController.LOG.error("ResponseBody is null");
                        return;
                    }
                    // body.string() reads and closes the body; an IOException here is caught by
                    // the outer handler.
                    JSONObject jsonObject = new JSONObject(body.string());
                    long serverTime = jsonObject.optLong("server_time");
                    // The server sends seconds, so e.g. 1500 becomes 1500000 ms. A missing
                    // server_time reads as 0.
                    serverTime *= 1000L;
                    // The old current value is read before it is overwritten; otherwise last and
                    // current would both hold the new time, and the day check below could never
                    // find a change.
                    long currentServerTime = AppPrefs.getCurrentObtainServerTime(TimeController.getContext(controller));
                    AppPrefs.prefs.setLong(TimeController.getContext(controller), "last_obtain_server_time", currentServerTime);
                    AppPrefs.prefs.setLong(TimeController.getContext(controller), "current_obtain_server_time", serverTime);
                    boolean isPro = LicenseManager.getInstance(TimeController.getContext(controller)).isLicensedPro();
                    // Compares the previous time, just moved into last_obtain_server_time, with
                    // the newly stored one.
                    boolean isSameDay = AppUtils.isSameDay(
                            AppPrefs.prefs.getLong(TimeController.getContext(controller), "last_obtain_server_time", 0L),
                            AppPrefs.getCurrentObtainServerTime(TimeController.getContext(controller)));
                    // a pro user gets 5 more tips once the server reports a new day
                    boolean isFix = !isSameDay && isPro;
                    // Adds to the stored count, e.g. 3 tips become 8. A non-pro user or a same-day
                    // sync leaves the count unchanged.
                    if (isFix) {
                        int tipsCount = AppPrefs.getTipsCount(TimeController.getContext(controller));
                        AppPrefs.setTipsCount(TimeController.getContext(controller), tipsCount + 5);
                    }
                    TimeController.LOG.info(jsonObject.toString());
                } catch (JSONException e) {
                    TimeController.LOG.errorWithThrowable("JSONException when post data", e);
                } catch (IllegalStateException e) {
                    TimeController.LOG.errorWithThrowable("IllegalStateException when post data", e);
                }
            }

        } catch (IOException e) {
            TimeController.LOG.errorWithThrowable("==> onFailure, get time from server failed", e);
        }
    }
}
