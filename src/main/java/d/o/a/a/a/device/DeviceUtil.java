/*
 * Static accessors for device identity strings: the Android ID with a NONE fallback, the model, OS
 * release and manufacturer from Build, and the http.agent system property as user agent.
 */
package d.o.a.a.a.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.text.TextUtils;

import java.lang.reflect.Field;

public class DeviceUtil {
    public static String androidId;

    public static final String userAgent = System.getProperty("http.agent");

    public static String getAndroidId(Context context) {
        String str = "NONE";
        try {
            // Checks by reflection that Settings.Secure declares ANDROID_ID; when it does not,
            // NONE is returned without querying.
            Field declaredField = Settings.Secure.class.getDeclaredField(
                    "ANDROID_ID");
            if (null == declaredField) {
                return str;
            }
        } catch (NoSuchFieldException ex) {
            return str;
        }
        try {
            String id = Settings.Secure.getString(context.getContentResolver(),
                    "android_id");
            // A null or empty result also keeps NONE.
            if (!TextUtils.isEmpty(id)) {
                str = id;
            }
        } catch (Throwable ex) {
            // keeps the "NONE" fallback when the id cannot be read
        }
        return str;
    }

    public static String getModel() {
        return Build.MODEL;
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getManufacturer() {
        // A null or empty manufacturer becomes an empty string.
        return TextUtils.isEmpty(Build.MANUFACTURER) ? "" : Build.MANUFACTURER;
    }
}
