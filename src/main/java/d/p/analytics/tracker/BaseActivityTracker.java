/*
 * Gives trackers default lifecycle handling in which only activity starts and explicit page-create
 * calls produce events. Each event goes through the subclass's own sendEvent with the activity's
 * class names as parameters; the created, paused and destroyed callbacks do nothing.
 */
package d.p.analytics.tracker;

import android.app.Activity;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public abstract class BaseActivityTracker implements TrackerListener {

    @Override
    public void onActivityCreated(Activity activity) {
    }

    /**
     * An anonymous activity class has an empty simple name, so its event carries view_name only; a
     * nonempty full name is needed for any event at all.
     */
    @Override
    public void onActivityStarted(Activity activity) {
        String activityName = activity.getClass().getName();
        String activitySimpleName = activity.getClass().getSimpleName();
        if (!TextUtils.isEmpty(activityName)) {
            Map<String, String> params = new HashMap<>();
            params.put("view_name", activityName);//$NON-NLS-1$
            if (!TextUtils.isEmpty(activitySimpleName)) {
                params.put("view_simple_name", activitySimpleName);//$NON-NLS-1$
            }
            sendEvent("page_view", params);//$NON-NLS-1$
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Unlike onActivityStarted, both names are put without empty checks, so an anonymous activity
     * sends an empty view_simple_name.
     */
    public void trackPageCreate(Activity activity) {
        String activityName = activity.getClass().getName();
        String activitySimpleName = activity.getClass().getSimpleName();
        Map<String, String> params = new HashMap<>();
        params.put("view_name", activityName);//$NON-NLS-1$
        params.put("view_simple_name", activitySimpleName);//$NON-NLS-1$
        sendEvent("page_view_create", params);//$NON-NLS-1$
    }
}
