package app.host.main.setup.init;

import android.content.Context;

/**
 * The application context of a dependencies owner.
 */
public class AppContextHelper {
    public static Context getContext(Context owner) {
        return owner.getApplicationContext();
    }
}
