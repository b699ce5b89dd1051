/*
 * Fetches the promotion app list from the server and stores it. run builds the request URL from
 * the controller's base URL plus product, user, device, locale and app-version parameters,
 * including the last stored version tag. A 304 reply only records the refresh time and reports
 * success. A 200 body is parsed, its apps are saved, and an EventBus event is posted when the save
 * returns true. Other replies, parse errors and I/O errors go to notifyFailure. The HTTP call
 * blocks through execute, so this task belongs on a background thread.
 */
package app.promotion;

import android.net.Uri;
import android.os.Build;
import android.text.TextUtils;
import android.util.Base64;

import com.google.firebase.perf.network.FirebasePerfOkHttpClient;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import app.base.AppUtils;
import app.init.AppInfoProvider;
import app.io.file.SystemPropertyUtil;
import app.io.file.UrlEncoder;
import app.util2.AppInfo;

public class FetchPromotionAppsTask implements Runnable {
    public final AppPromotionController manager;
    public final AppPromotionController.PromotionCallback callback;

    public FetchPromotionAppsTask(AppPromotionController manager, AppPromotionController.PromotionCallback callback) {
        this.manager = manager;
        this.callback = callback;
    }

    @Override
    public void run() {
        AppInfoProvider host = (AppInfoProvider) manager.promotionHost;
        // The host is prepared before any of its getters are read for the query parameters.
        host.prepare();
        String lastVersionTag = manager.preferences.getString(manager.context, "VersionTag", AppPromotionController.NO_TAG);
        Uri.Builder builder = Uri.parse(manager.buildPromotionUrl()).buildUpon()
                .appendQueryParameter("product_code", host.getProductCode())
                .appendQueryParameter("region", AppInfo.getUserId(host.context))
                .appendQueryParameter("last_version_tag", lastVersionTag == null ? "" : lastVersionTag)
                .appendQueryParameter("device_uuid", SystemPropertyUtil.getDeviceUuid(manager.context))
                .appendQueryParameter("language", AppUtils.getLocale().getLanguage() + "_" + AppUtils.getLocale().getCountry())
                .appendQueryParameter("device_model", Build.MODEL)
                .appendQueryParameter("os_version", Build.VERSION.RELEASE)
                .appendQueryParameter("app_version", host.getAppVersionName())
                .appendQueryParameter("app_version_code", String.valueOf(host.getAppVersionCode()));
        final String taid = null;
        if (!TextUtils.isEmpty(taid)) {
            builder.appendQueryParameter("taid", UrlEncoder.encode(Base64.encodeToString(("g-" + taid).getBytes(), Base64.DEFAULT)));
        }
        final Uri uri = builder.build();
        AppPromotionController.logger.info("get promotion apps data of url: " + uri.toString());
        Request request = new Request.Builder()
                .url(uri.toString())
                .build();
        OkHttpClient okHttpClient = new OkHttpClient();
        // try-with-resources closes the response on every path, including the early returns.
        try (Response response = FirebasePerfOkHttpClient.execute(okHttpClient.newCall(request))) {
            // This check comes before isSuccessful because OkHttp counts only 200–299 as
            // successful. Without it, a 304 would be reported as a failure.
            if (304 == response.code()) {
                AppPromotionController.logger.debug("Promotion apps not modified");
                AppPromotionController.saveRefreshTimestamp(manager, System.currentTimeMillis());
                manager.postSuccess(callback);
                return;
            }
            if (!response.isSuccessful()) {
                AppPromotionController.notifyFailure(manager, callback, "response not successful");
                return;
            }
            // Reached only for 2xx codes other than 200, such as 204. The body is then expected to
            // carry an error_code.
            if (response.code() != 200) {
                AppPromotionController.logger.error("Get promotion apps from server failed, response.code()= " + response.code());
                try {
                    final ResponseBody responseBody = response.body();
                    // With no body, the method returns after logging and reports neither success
                    // nor failure to the callback.
                    if (null == responseBody) {
                        AppPromotionController.logger.error("ResponseBody is null");
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // getInt throws JSONException when error_code is missing or not a number, and
                    // the handler below reports that message as the failure.
                    int errorCode = jsonObject.getInt("error_code");
                    AppPromotionController.logger.error("Get promotion apps failed, errorCode: " + errorCode);
                    AppPromotionController.notifyFailure(manager, callback, "Error Code: " + errorCode);
                } catch (JSONException e) {
                    AppPromotionController.logger.errorWithThrowable("JSONException when get promotion apps", e);
                    AppPromotionController.notifyFailure(manager, callback, e.getMessage());
                } catch (IllegalStateException e) {
                    AppPromotionController.logger.errorWithThrowable("IllegalStateException when get promotion apps", e);
                    AppPromotionController.notifyFailure(manager, callback, e.getMessage());
                }
            } else {
                AppPromotionController.logger.debug("Get promotion apps succeeded");
                try {
                    final ResponseBody responseBody = response.body();
                    if (null == responseBody) {
                        AppPromotionController.logger.error("ResponseBody is null");
                        // The same as above: a missing body on a 200 leaves the callback without
                        // any report.
                        return;
                    }

                    JSONObject jsonObject = new JSONObject(responseBody.string());
                    // A missing version_tag, region or promotion_apps key throws JSONException, so
                    // a partial response is reported as a failure and nothing is saved.
                    String versionTag = jsonObject.getString("version_tag");
                    String region = jsonObject.getString("region");
                    JSONArray promotionApps = jsonObject.getJSONArray("promotion_apps");
                    // An empty array saves nothing but still reports success below.
                    if (promotionApps != null && promotionApps.length() > 0) {
                        if (AppPromotionController.savePromotionApps(manager, promotionApps, versionTag, region)) {
                            org.greenrobot.eventbus.EventBus.getDefault().post(new AppPromotionController.EmptyHolder());
                        }
                    }
                    // Success is posted whether or not the save changed anything; only the
                    // EventBus event depends on the save result.
                    manager.postSuccess(callback);
                } catch (JSONException e) {
                    AppPromotionController.logger.errorWithThrowable("JSONException when get promotion apps", e);
                    AppPromotionController.notifyFailure(manager, callback, e.getMessage());
                } catch (IllegalStateException e) {
                    AppPromotionController.logger.errorWithThrowable("IllegalStateException when get promotion apps", e);
                    AppPromotionController.notifyFailure(manager, callback, e.getMessage());
                }
            }

        } catch (IOException e) {
            AppPromotionController.logger.errorWithThrowable("==> onFailure, get promotion apps from server failed", e);
            AppPromotionController.notifyFailure(manager, callback, e.getMessage());
        }
    }
}
