/*
 * Second link in the lifecycle chain: ActivityCallbacks calls these methods. Each one gets the
 * AnalyticsManager singleton, calls checkApplication, notifies every registered activity tracker,
 * logs the activity class name and then passes the event on to the application's own listener. The
 * destroy callback skips the analytics steps and only passes the event on. The application
 * listener, when set, is cast to LifecycleForwarder, so createListener must return one.
 */
package app.base;

import android.app.Activity;
import android.os.Bundle;

import java.util.List;

import d.p.analytics.AnalyticsManager;
import d.p.analytics.tracker.BaseActivityTracker;
import d.p.analytics.tracker.TrackerListener;

public class LifecycleForwarder implements ActivityCallbacks.LifecycleListener {
    /**
     * Used only to read the application listener on each event, so a listener set later is still
     * seen.
     */
    public final BaseApplication application;

    public LifecycleForwarder(BaseApplication application) {
        this.application = application;
    }

    @SuppressWarnings("unchecked")
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        // Called before activityTrackers is read in every handler that notifies trackers.
        manager.checkApplication();

        // The raw List cast views activityTrackers as BaseActivityTracker; each element is cast as
        // the loop reads it, so any other element type throws ClassCastException.
        for (BaseActivityTracker tracker : (List<BaseActivityTracker>) (List) manager.activityTrackers) {
            tracker.trackPageCreate(activity);
        }
        // Logs through AnalyticsManager's logger, e.g. "activityCreate, activity:
        // app.MainActivity".
        AnalyticsManager.log.info("activityCreate, activity: " + activity.getClass()
                .getName());
        // getListener is read twice; the null check guards both the cast and the call.
        if (BaseApplication.getListener(application) != null) {
            ((LifecycleForwarder) BaseApplication.getListener(application)).onActivityCreated(activity, savedInstanceState);
        }
    }

    public void onActivityResumed(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.checkApplication();

        for (TrackerListener tracker : manager.activityTrackers) {
            tracker.onActivityCreated(activity);
        }
        AnalyticsManager.log.info("activityResume, activity: " + activity.getClass()
                .getName());
        if (BaseApplication.getListener(application) != null) {
            ((LifecycleForwarder) BaseApplication.getListener(application)).onActivityResumed(activity);
        }
    }

    public void onActivityPaused(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.checkApplication();

        for (TrackerListener tracker : manager.activityTrackers) {
            tracker.onActivityPaused(activity);
        }
        AnalyticsManager.log.info("activityPause, activity: " + activity.getClass()
                .getName());

        if (BaseApplication.getListener(application) != null) {
            ((LifecycleForwarder) BaseApplication.getListener(application)).onActivityPaused(activity);
        }
    }

    public void onActivityStarted(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.checkApplication();

        for (TrackerListener tracker : manager.activityTrackers) {
            tracker.onActivityStarted(activity);
        }
        AnalyticsManager.log.info("activityStart, activity: " + activity.getClass()
                .getName());

        if (BaseApplication.getListener(application) != null) {
            ((LifecycleForwarder) BaseApplication.getListener(application)).onActivityStarted(activity);
        }
    }

    public void onActivityStopped(Activity activity) {
        AnalyticsManager manager = AnalyticsManager.getInstance();
        manager.checkApplication();

        for (TrackerListener tracker : manager.activityTrackers) {
            tracker.onActivityDestroyed(activity);
        }
        AnalyticsManager.log.info("activityStop, activity: " + activity.getClass()
                .getName());

        if (BaseApplication.getListener(application) != null) {
            ((LifecycleForwarder) BaseApplication.getListener(application)).onActivityStopped(activity);
        }
    }

    /**
     * No tracker call or log here; only the application listener hears about destruction.
     */
    public void onActivityDestroyed(Activity activity) {
        if (BaseApplication.getListener(application) != null) {
            ((LifecycleForwarder) BaseApplication.getListener(application)).onActivityDestroyed(activity);
        }
    }
}
