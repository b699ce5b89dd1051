/*
 * Contract for trackers: AnalyticsManager calls onApplicationCreated at most once per listener and
 * sendEvent for each event it dispatches.
 */
package d.p.analytics.tracker;

import android.app.Activity;
import android.app.Application;

import java.util.Map;

public interface TrackerListener {

    void sendEvent(String eventId, Map<String, String> parameters);

    void onActivityCreated(Activity activity);

    void onActivityStarted(Activity activity);

    void onActivityPaused(Activity activity);

    void onApplicationCreated(Application application);

    void onActivityDestroyed(Activity activity);
}
