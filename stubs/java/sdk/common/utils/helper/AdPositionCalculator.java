/* Stand-in for the TorneRel ads SDK (not served; an ad SDK is not rebuilt): written from its callers in the tree. */
package sdk.common.utils.helper;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.json.JSONObject;

import app.adconfig.http.HttpExecutor;
import app.adconfig.http.HttpRequest;
import app.adconfig.http.RequestRunner;
import app.adconfig.http.ResponseListener;
import app.io.file.SystemPropertyUtil;
import d.o.a.a.a.device.DeviceUtil;
import sdk.ads.core.module.internal.event.AdsEvent;

/**
 * The SDK's utility class (its callers name it AdPositionCalculator, AppInfoProvider and others):
 * HTTP requests on app.adconfig.http, files, device facts, and Unity-style ad positions
 * (0 top, 1 bottom, 2 top-left, 3 top-right, 4 bottom-left, 5 bottom-right, 6 center).
 */
public class AdPositionCalculator {
    private static final ExecutorService HTTP = Executors.newCachedThreadPool();

    public static void request(String url, HttpExecutor.Request.HttpMethod method, Map<String, String> headers,
                               String body, int timeoutSeconds, ResponseListener listener) {
        HttpExecutor executor = new HttpExecutor();
        executor.callback = new HttpRequest(method, url, body, headers, timeoutSeconds, listener);
        HTTP.execute(new RequestRunner(executor));
    }

    public static void trackUrls(Context context, List<String> urls) {
        if (urls == null) return;
        for (String url : urls) {
            request(url, HttpExecutor.Request.HttpMethod.GET, null, null, 15, new ResponseListener() {
                @Override public void onFailure(int responseCode) { }
                @Override public void onSuccess(String response) { }
            });
        }
    }

    public static boolean isNetworkConnected(Context context) {
        return SystemPropertyUtil.isNetworkAvailable(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        return SystemPropertyUtil.isNetworkAvailable(context);
    }

    public static String getAppVerName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return info.versionName;
        } catch (Exception e) {
            return "";
        }
    }

    public static String readString(InputStream in, Charset charset) throws java.io.IOException {
        if (in == null) return null;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) > 0) out.write(buffer, 0, n);
        in.close();
        return new String(out.toByteArray(), charset);
    }

    public static String readFile(File file) {
        if (file == null || !file.isFile()) return null;
        try {
            return readString(new FileInputStream(file), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static void writeFile(String content, File dir, String name, boolean append) {
        try (FileOutputStream out = new FileOutputStream(new File(dir, name), append)) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static String readAsset(Context context, String name) {
        try {
            return readString(context.getAssets().open(name), StandardCharsets.UTF_8);
        } catch (Exception e) {
            return null;
        }
    }

    public static String getDeviceId(Context context) {
        String id = DeviceUtil.getAndroidId(context);
        return id == null ? "" : id;
    }

    public static String md5(String text) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) sb.append(String.format(Locale.US, "%02x", b));
            return sb.toString();
        } catch (Exception e) {
            return "";
        }
    }

    public static class AdIdInfo {
        public String adId;
    }

    public static AdIdInfo getAdIdInfo(Context context) throws Exception {
        AdIdInfo info = new AdIdInfo();
        info.adId = AdvertisingIdClient.getAdvertisingIdInfo(context).getId();
        return info;
    }

    public static JSONObject getSystemInfo(Context context) throws Exception {
        JSONObject json = new JSONObject();
        json.put("package", context.getPackageName());
        json.put("app_ver", getAppVerName(context));
        json.put("os", "android");
        json.put("os_ver", Build.VERSION.RELEASE);
        json.put("model", Build.MODEL);
        json.put("uid", getDeviceId(context));
        return json;
    }

    public static JSONObject buildEventData(Context context, AdsEvent event) throws Exception {
        JSONObject json = getSystemInfo(context);
        json.put("event", event.event);
        json.put("ad_id", event.adUnitId);
        json.put("med_id", event.lineItemId);
        json.put("request_id", event.requestId);
        json.put("network", event.network);
        json.put("error", event.error);
        json.put("time", event.time);
        return json;
    }

    /** x of an ad of the given width at a position code on a screen of the given width. */
    public static int calculateX(int positionCode, int width, int screenWidth) {
        switch (positionCode) {
            case 2:
            case 4:
                return 0;
            case 3:
            case 5:
                return screenWidth - width;
            default:
                return (screenWidth - width) / 2;
        }
    }

    /** y of an ad of the given height at a position code on a screen of the given height. */
    public static int calculateY(int positionCode, int height, int screenHeight) {
        switch (positionCode) {
            case 0:
            case 2:
            case 3:
                return 0;
            case 6:
                return (screenHeight - height) / 2;
            default:
                return screenHeight - height;
        }
    }

    /** Horizontal offset of a popup of the given width at a position code inside a window of the given width. */
    public static int calculate(int positionCode, int width, int windowWidth) {
        return calculateX(positionCode, width, windowWidth);
    }
}
