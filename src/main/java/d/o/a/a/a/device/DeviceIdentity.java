/*
 * Reads the Android ID at construction and stores the given context in the shared static
 * ContextHolder.appContext, replacing any earlier one.
 */
package d.o.a.a.a.device;

import android.content.Context;
import android.os.Build;
import android.provider.Settings;

public class DeviceIdentity extends ContextHolder {
    public String androidId = null;

    public DeviceIdentity(Context context) {
        appContext = context;
        int sdkInt = Build.VERSION.SDK_INT;
        this.androidId = Settings.Secure.getString(appContext.getContentResolver(), "android_id");
    }
}
