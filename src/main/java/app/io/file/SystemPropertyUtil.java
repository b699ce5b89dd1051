package app.io.file;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Vibrator;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;

import androidx.core.content.FileProvider;

import d.o.a.a.a.device.DeviceUtil;

import java.io.File;
import java.lang.reflect.Method;
import java.util.Locale;

/**
 * Device, package and system-property helpers.
 */
public class SystemPropertyUtil {
    /**
     * 0 while unknown, 1 for a phone, 2 for a tablet; set by the theme delegate.
     */
    public static int screenSizeType = 0;

    public static class AppInfo {
        public String versionName;
        public int versionCode;
    }

    /**
     * Reads an Android system property, such as "ro.build.display.id". An unset property or a
     * failed read gives "".
     */
    public static String get(String key) {
        try {
            Class<?> clazz = Class.forName("android.os.SystemProperties");
            Method method = clazz.getMethod("get", String.class, String.class);
            String value = (String) method.invoke(null, key, "");
            return value == null ? "" : value;
        } catch (Exception e) {
            return "";
        }
    }

    public static String getSystemProperty(String key) {
        return get(key);
    }

    /**
     * The region of the user: the SIM country, else the network country, else the locale's
     * country, in upper case. Never null.
     */
    public static String getSystemProperty(Context context) {
        String region = null;
        TelephonyManager manager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (manager != null) {
            region = manager.getSimCountryIso();
            if (TextUtils.isEmpty(region)) {
                region = manager.getNetworkCountryIso();
            }
        }
        if (TextUtils.isEmpty(region)) {
            region = Locale.getDefault().getCountry();
        }
        return region == null ? "" : region.toUpperCase(Locale.US);
    }

    /**
     * A stable id of this device, used as a key and sent as the device uuid.
     */
    public static String getDeviceId(Context context) {
        return DeviceUtil.getAndroidId(context);
    }

    public static String getDeviceUuid(Context context) {
        return getDeviceId(context);
    }

    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (manager == null) {
            return false;
        }
        NetworkInfo info = manager.getActiveNetworkInfo();
        return info != null && info.isConnected();
    }

    /**
     * Whether the splash may wait for its ad: only with a network.
     */
    public static boolean isReady(Context context) {
        return isNetworkAvailable(context);
    }

    public static boolean isPackageInstalled(Context context, String packageName) {
        if (context == null || TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            return context.getPackageManager().getPackageInfo(packageName, 0) != null;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    public static boolean isAppInstalled(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean isAvailable(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    public static boolean getBooleanProperty(Context context, String packageName) {
        return isPackageInstalled(context, packageName);
    }

    /**
     * Null when the package is not installed.
     */
    public static AppInfo getAppInfo(Context context, String packageName) {
        try {
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(packageName, 0);
            AppInfo appInfo = new AppInfo();
            appInfo.versionName = packageInfo.versionName;
            appInfo.versionCode = packageInfo.versionCode;
            return appInfo;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static void setStatusBarColor(Window window, int color) {
        window.setStatusBarColor(color);
    }

    public static int getStatusBarHeight(Context context) {
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return resourceId > 0 ? context.getResources().getDimensionPixelSize(resourceId) : 0;
    }

    /**
     * Configuration.ORIENTATION_PORTRAIT or ORIENTATION_LANDSCAPE.
     */
    public static int getScreenOrientation(Context context) {
        return context.getResources().getConfiguration().orientation;
    }

    /**
     * A content Uri for the file, served by the app's FileProvider
     * (authority: package name + ".fileprovider").
     */
    public static Uri getUriForFile(Context context, File file) {
        return FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", file);
    }

    public static Uri getFileUri(Context context, File file) {
        return getUriForFile(context, file);
    }

    public static void vibrate(Context context, long milliseconds) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator != null) {
            vibrator.vibrate(milliseconds);
        }
    }

    /**
     * True while the activity is still in use, that is not finishing.
     */
    public static boolean checkActivity(Activity activity) {
        return activity != null && !activity.isFinishing();
    }
}
