/*
 * Forwards events to Firebase Analytics, copying the string map into a Bundle and normalising the
 * event name. The firebase field stays null until onApplicationCreated runs, so sendEvent only
 * works after that hook.
 */
package d.p.analytics.tracker;

import android.app.Application;
import android.content.Context;
import android.os.Bundle;

import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.Map;

public class FirebaseTracker extends BaseActivityTracker {
    public FirebaseAnalytics firebase;
    public Context context;

    public FirebaseTracker(Context context) {
        this.context = context;
    }

    @Override
    public void onApplicationCreated(Application app) {
        firebase = FirebaseAnalytics.getInstance(context.getApplicationContext());
    }

    @Override
    public void sendEvent(String eventId, Map<String, String> parameters) {
        // A null parameter map is passed on as a null bundle rather than an empty one.
        Bundle bundle = null;
        if (parameters != null) {
            bundle = new Bundle();
            for (Map.Entry<String, String> e : parameters.entrySet()) {
                bundle.putString(e.getKey(), e.getValue());
            }
        }
        // Hyphens become underscores before the length cut, so "page-view" is logged as
        // "page_view".
        if (eventId != null && eventId.contains("-")) {//$NON-NLS-1$
            eventId = eventId.replace("-", "_");//$NON-NLS-1$//$NON-NLS-2$
        }
        // the event name is cut down to 40 characters
        firebase.logEvent(eventId != null ? (eventId.length() > 40 ? eventId.substring(0, 40) : eventId) : null, bundle);
    }
}
