/*
 * Posts one paint-tracking event as a form to the track endpoint and logs the outcome. The form
 * combines the event's item id, action and progress with locale, advertising id, OS and app
 * version, and install-age fields. The response handling has the same three branches as the time
 * sync: non-2xx, other 2xx, and exactly 200.
 */
package app.controller;

import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONException;
import org.json.JSONObject;

import app.util2.AppInfo;
import app.base.AppUtils;
import app.io.file.UrlEncoder;

public class TrackPaintTask implements Runnable {
    /**
     * Supplies the context and the URL through StatisticsController's static accessors.
     */
    public final StatisticsController controller;
    public final String action;
    public final String itemId;
    /**
     * Sent as its decimal string, e.g. 75 becomes "75".
     */
    public final int progress;

    public TrackPaintTask(StatisticsController controller, String itemId, String action, int progress) {
        this.controller = controller;
        this.itemId = itemId;
        this.action = action;
        this.progress = progress;
    }

    @Override
    public void run() {

        // Most values pass through UrlEncoder.encode before they are added; app_version_code and
        // install_days are added as plain strings.
        FormBody formBody = new FormBody.Builder()
                .add("item_id", UrlEncoder.encode(itemId))
                .add("action", UrlEncoder.encode(action))
                .add("progress", UrlEncoder.encode(String.valueOf(progress)))
                .add("region", UrlEncoder.encode(AppInfo.getUserId(StatisticsController.getContext(controller))))
                .add("language", UrlEncoder.encode(AppUtils.getLocale().getLanguage() + "_" + AppUtils.getLocale().getCountry()))
                .add("track_uid", UrlEncoder.encode(AppInfo.getAdvertisingId(StatisticsController.getContext(controller))))
                .add("os_version", UrlEncoder.encode(Build.VERSION.RELEASE))
                .add("app_version", UrlEncoder.encode(AppInfo.getVersionName()))
                .add("app_version_code", String.valueOf(AppInfo.getVersionCode()))
                .add("install_days", AppInfo.getDaysSinceInstall(StatisticsController.getContext(controller)))
                .build();
        Request request = new Request.Builder()
                .post(formBody)
                .url(StatisticsController.getTrackUrl(controller))
                .build();
        // A new client for each event. execute blocks, so this must run on the thread that
        // postPaintData starts.
        final OkHttpClient okHttpClient = new OkHttpClient();

        Call call = okHttpClient.newCall(request);
        try {
            Response response = FirebasePerfOkHttpClient.execute(call);
            // A non-2xx response is closed and dropped, and the event is not retried.
            if (!response.isSuccessful()) {
                StatisticsController.LOG.error("response not successful");
                response.close();
                return;
            }
            // Only codes 201–299 reach here, and the body must contain an integer error_code,
            // otherwise getInt throws a JSONException, which is logged.
            if (response.code() != 200) {
                StatisticsController.LOG.error("post data to server failed, response.code()= " + response.code());
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        StatisticsController.LOG.error("ResponseBody is null");
                        return;
                    }
                    JSONObject jsonObject = new JSONObject(body.string());
                    int errorCode = jsonObject.getInt("error_code");
                    StatisticsController.LOG.error("post data failed, errorCode: " + errorCode);
                } catch (JSONException e) {
                    StatisticsController.LOG.errorWithThrowable("JSONException when post data", e);
                } catch (IllegalStateException e) {
                    StatisticsController.LOG.errorWithThrowable("IllegalStateException when post data", e);
                }
            } else {
                StatisticsController.LOG.info("post data succeeded");
                try {
                    ResponseBody body = response.body();
                    if (body == null) {
                        StatisticsController.LOG.error("ResponseBody is null");
                        return;
                    }
                    // A non-JSON body throws a JSONException, which is only logged; nothing else
                    // depends on the reply.
                    JSONObject jsonObject = new JSONObject(body.string());
                    StatisticsController.LOG.info(jsonObject.toString());
                } catch (JSONException e) {
                    StatisticsController.LOG.errorWithThrowable("JSONException when post data", e);
                } catch (IllegalStateException e) {
                    StatisticsController.LOG.errorWithThrowable("IllegalStateException when post data", e);
                }
            }

        } catch (IOException e) {
            // Network failures from execute or from reading the body end up here, and the event is
            // logged and lost.
            StatisticsController.LOG.errorWithThrowable("==> onFailure, post data to server failed", e);
        }
    }
}
