/*
 * Performs one blocking GET of the tags endpoint, on the thread started by
 * TagsController.refreshTags, and turns the reply into stored tags and a main-thread callback. The
 * request carries product, device, locale and app-version parameters plus the last stored version
 * tag. The status code then selects one of four branches, and network failures end in an error
 * report. State lives in the controller's preference store and is reached through its static
 * accessors.
 */
package app.tags;

import android.net.Uri;
import android.os.Build;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import app.base.AppUtils;
import app.io.file.SystemPropertyUtil;
import app.io.file.UrlEncoder;
import app.model.placeholder.ReservedPlaceholder;
import app.util2.AppInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class TagsFetchTask implements Runnable {
    public final TagsController.TagsCallback callback;
    public final TagsController controller;

    public TagsFetchTask(TagsController controller, TagsController.TagsCallback callback) {
        this.controller = controller;
        this.callback = callback;
    }

    public void run() {
        Uri baseUri = Uri.parse(TagsController.buildTagsUrl(this.controller));
        Uri.Builder builder = baseUri.buildUpon();
        // Reads the version tag stored by saveTags; the null default becomes an empty query value.
        String lastVersionTag = TagsController.getPreferences(this.controller).getString(TagsController.getContext(this.controller), "VersionTag", TagsController.emptyValue);
        // The locale is sent as language_country, for example en_US.
        Uri targetUri = builder.appendQueryParameter("product_code", "Paintist")
                .appendQueryParameter("region", AppInfo.getUserId(TagsController.getContext(this.controller)))
                .appendQueryParameter("last_version_tag", lastVersionTag == null ? "" : lastVersionTag)
                .appendQueryParameter("device_uuid", SystemPropertyUtil.getDeviceUuid(TagsController.getContext(this.controller)))
                .appendQueryParameter("language", AppUtils.getLocale().getLanguage() + "_" + AppUtils.getLocale().getCountry())
                .appendQueryParameter("device_model", Build.MODEL)
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("app_version", AppInfo.getVersionName())
                .appendQueryParameter("app_version_code", String.valueOf(AppInfo.getVersionCode())).build();

        TagsController.LOG.info("get tags data of url: " + targetUri.toString());
        okhttp3.Request request = (new okhttp3.Request.Builder()).url(targetUri.toString()).build();

        try {
            // A new client is built for each run, and try-with-resources closes the response on
            // every branch.
            OkHttpClient okCli = new OkHttpClient();
            Call okCall = okCli.newCall(request);
            try (Response response = FirebasePerfOkHttpClient.execute(okCall)) {
            // This check comes before isSuccessful because OkHttp counts only 2xx codes as
            // successful. A 304 means the stored tags still apply, so only the refresh time is
            // renewed and completion is reported.
            if (304 == response.code()) {
                TagsController.LOG.debug("Tags data not modified");
                TagsController.saveRefreshTime(this.controller, System.currentTimeMillis());
                TagsController.notifyComplete(this.controller, this.callback);
            } else if (!response.isSuccessful()) {
                TagsController.notifyError(this.controller, this.callback, "response not successful");
            } else if (response.code() != 200) {
                TagsController.LOG.error("Get tags data from server failed, response.code()= " + response.code());

                try {
                    ResponseBody respBody = response.body();
                    if (respBody != null) {
                        String respStr = respBody.string();
                        JSONObject resJson = new JSONObject(respStr);
                        int ex = resJson.getInt("error_code");
                        TagsController.LOG.error("Get tags data failed, errorCode: " + ex);
                        TagsController.notifyError(this.controller, this.callback, "Error Code: " + ex);
                    } else {
                        // A null body here is only logged, and no callback is dispatched.
                        TagsController.LOG.error("ResponseBody is null");
                    }
                } catch (JSONException e) {
                    TagsController.LOG.errorWithThrowable("JSONException when get tags data", e);
                    TagsController.notifyError(this.controller, this.callback, e.getMessage());
                } catch (IllegalStateException e) {
                    TagsController.LOG.errorWithThrowable("IllegalStateException when get tags data", e);
                    TagsController.notifyError(this.controller, this.callback, e.getMessage());
                }
            } else {
                TagsController.LOG.debug("Get tags data succeeded");

                try {
                    ResponseBody respBody2 = response.body();
                    if (respBody2 != null) {
                        String resp = respBody2.string();
                        JSONObject resJson = new JSONObject(resp);
                        TagsController.LOG.info(resJson.toString());
                        // A missing version_tag, region or tags key throws JSONException and is
                        // reported as an error.
                        String version_tag = resJson.getString("version_tag");
                        String region = resJson.getString("region");
                        JSONArray tags = resJson.getJSONArray("tags");
                        // A non-empty array is saved and a ReservedPlaceholder event is posted on
                        // the default EventBus. An empty array leaves the stored data and refresh
                        // time untouched but still reports completion.
                        if (tags != null && tags.length() > 0) {
                            TagsController.saveTags(this.controller, tags, version_tag, region);
                            org.greenrobot.eventbus.EventBus.getDefault().post(new ReservedPlaceholder());
                        }

                        TagsController.notifyComplete(this.controller, this.callback);
                    } else {
                        TagsController.LOG.error("ResponseBody is null");
                    }
                } catch (JSONException e) {
                    TagsController.LOG.errorWithThrowable("JSONException when get tags data", e);
                    TagsController.notifyError(this.controller, this.callback, e.getMessage());
                } catch (IllegalStateException e) {
                    TagsController.LOG.errorWithThrowable("IllegalStateException when get tags data", e);
                    TagsController.notifyError(this.controller, this.callback, e.getMessage());
                }
            }
            }
        } catch (IOException e) {
            TagsController.LOG.errorWithThrowable("==> onFailure, get tags data from server failed", e);
            TagsController.notifyError(this.controller, this.callback, e.getMessage());
        }
    }
}
