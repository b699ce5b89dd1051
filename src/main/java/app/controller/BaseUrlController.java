/*
 * Singleton holding the application context, used to build the base-url endpoint and start a
 * background fetch of it. fetchBaseUrl hands this controller to a BaseUrlFetcher on a new thread,
 * which reads the address and the context back through the static helpers.
 */
package app.controller;

import android.annotation.SuppressLint;
import android.content.Context;

import app.base.TagLogger;
import app.util2.AppUtils;

public class BaseUrlController {

    final static public TagLogger log = TagLogger.getLogger("BaseUrlController");

    @SuppressLint("StaticFieldLeak")
    public static volatile BaseUrlController instance;
    public Context context;

    public BaseUrlController(Context context) {
        this.context = context;
    }

    public static BaseUrlController getInstance(Context context) {
        if (instance == null) {
            synchronized (BaseUrlController.class) {
                if (instance == null){
                    // Stores the application context rather than the passed one. The first
                    // caller's context is kept, and later arguments are ignored.
                    instance = new BaseUrlController(context.getApplicationContext());
                }
            }
        }
        return instance;
    }

    public void fetchBaseUrl() {
        BaseUrlFetcher fetcher = new BaseUrlFetcher(this);
        new Thread(fetcher).start();
    }

    public static Context getContext(BaseUrlController controller) {
        return controller.context;
    }

    public static String buildBaseUrl(BaseUrlController controller) {
        // The configured API base followed by a fixed path.
        return AppUtils.getApiBaseUrl(controller.context) + "/v2/pictures/base_url";
    }

}
