/*
 * Dialog button handler that denies geolocation access to a web origin. Retain is true, so the
 * denial is remembered and later requests from that origin are refused without asking.
 */
package app.ui.widget2;

import android.content.DialogInterface;
import android.webkit.GeolocationPermissions;

import com.welvelix.common.ui.view.ThWebView;

public class GeolocationDenyListener implements DialogInterface.OnClickListener {

    public final GeolocationPermissions.Callback callback;
    public final String origin;

    public GeolocationDenyListener(ThWebView.DialogChromeClient client, GeolocationPermissions.Callback callback, String origin) {
        this.callback = callback;
        this.origin = origin;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        callback.invoke(origin, false, true);
    }
}
