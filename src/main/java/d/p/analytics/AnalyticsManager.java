/*
 * Keeps one process-wide registry of analytics trackers and fans events out to them. addTracker
 * puts a listener in both the activity and event lists, and initTracker runs its
 * onApplicationCreated hook with the current application, recording it in initializedTrackers so
 * the hook fires once per listener. The application field must be assigned before sendEvent, which
 * checks it, forwards the event to each event tracker in registration order, then writes a debug
 * line. The lists are plain ArrayLists with no locking, unlike getInstance.
 */
package d.p.analytics;

import android.annotation.SuppressLint;
import android.app.Application;

import app.base.TagLogger;
import d.p.analytics.tracker.TrackerListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnalyticsManager {
    public static final TagLogger log = TagLogger.getLogger(TagLogger.decrypt(""));//$NON-NLS-1$

    @SuppressLint("StaticFieldLeak")
    public static volatile AnalyticsManager instance = null;

    public List<TrackerListener> activityTrackers = new ArrayList<>();
    public List<TrackerListener> eventTrackers = new ArrayList<>();
    public List<TrackerListener> initializedTrackers = new ArrayList<>();
    public Application application;

    /**
     * Double-checked locking: the volatile field lets a thread that skips the lock still see a
     * fully built instance, and the second null check inside the lock stops two threads each
     * creating one.
     */
    public static AnalyticsManager getInstance() {
        if (instance == null) {
            synchronized (AnalyticsManager.class) {
                if (instance == null) {
                    instance = new AnalyticsManager();
                }
            }
        }
        return instance;
    }


    /**
     * Duplicates are judged by equals through contains; a listener already in both lists returns
     * false, and although initTracker may be reached twice here, its guard keeps the hook to one
     * call.
     */
    public boolean addTracker(TrackerListener listener) {
        boolean isAdded = false;
        if (!activityTrackers.contains(listener)) {
            activityTrackers.add(listener);
            isAdded = true;

            initTracker(listener);
        }
        if (!eventTrackers.contains(listener)) {
            eventTrackers.add(listener);
            isAdded = true;

            initTracker(listener);
        }
        return isAdded;
    }

    public final void initTracker(TrackerListener listener) {
        if (!initializedTrackers.contains(listener)) {
            listener.onApplicationCreated(application);
            initializedTrackers.add(listener);
        }
    }

    public final void checkApplication() {
        if (application == null) {
            throw new IllegalStateException("Set application first");//$NON-NLS-1$
        }
    }

    public void sendEvent(String eventId, Map<String, String> parameters) {
        checkApplication();
        for (TrackerListener listener : eventTrackers) {
            listener.sendEvent(eventId, parameters);
        }
        // Example: {a=1, b=2} gives a leading newline, then "a => 1" and "b => 2" on their own
        // lines; a single entry gets no leading newline, and a null map prints as null.
        String parametersText;
        if (parameters == null) {
            parametersText = "null";//$NON-NLS-1$
        } else {
            StringBuilder sb = new StringBuilder();
            if (parameters.size() > 1) {
                sb.append("\n");//$NON-NLS-1$
            }
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                sb.append(e.getKey()).append(" => ")//$NON-NLS-1$
                        .append(e.getValue()).append("\n");//$NON-NLS-1$
            }
            parametersText = sb.toString();
        }
        log.debug("sendEvent, eventId: " + eventId + ", parameters: " + parametersText);//$NON-NLS-1$
    }

    public static class EventParams {
        /**
         * Builds a new mutable map holding the value under the single key value1.
         */
        public static Map<String, String> wrapValue(String value) {
            Map<String, String> valueMap = new HashMap<>();
            valueMap.put("value1", value);//$NON-NLS-1$
            return valueMap;
        }
    }
}
