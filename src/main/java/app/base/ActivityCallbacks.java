/*
 * Relays every activity lifecycle event except saving instance state to a listener, and on resume
 * and pause also updates the shared ShowStateManager. A pause sets canShow and schedules a
 * ShowStateResetTask one second later on the tracker's handler. A resume within that second
 * removes the task, so the task runs only after a pause that no resume follows. The listener is
 * cast to LifecycleForwarder, so it must be one.
 */
package app.base;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import app.ads.activity.ShowStateManager;
import app.ads.activity.ShowStateResetTask;
import app.io.file.SystemPropertyUtil;

public class ActivityCallbacks implements Application.ActivityLifecycleCallbacks {

    /**
     * Activity 生命周期回调
     */
    public interface LifecycleListener {
    }

    /**
     * Set by BaseApplication to its forwarder before registration; while null, events only update
     * the tracker and are not relayed.
     */
    public LifecycleListener listener;
    /**
     * Singleton captured when this object is built; its handler carries the delayed reset posted
     * on pause.
     */
    public ShowStateManager tracker = ShowStateManager.getInstance();

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        if (listener != null) {
            ((LifecycleForwarder) listener).onActivityCreated(activity, savedInstanceState);
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        if (listener != null) {
            ((LifecycleForwarder) listener).onActivityStarted(activity);
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        tracker.canShow = false;
        boolean wasShowing = tracker.isShowing;
        tracker.isShowing = true;
        // Cancels a reset posted by a recent pause, so the state just set is kept.
        if (tracker.resetTask != null) {
            tracker.handler.removeCallbacks(tracker.resetTask);
        }
        if (listener != null) {
            ((LifecycleForwarder) listener).onActivityResumed(activity);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        tracker.canShow = true;
        if (tracker.resetTask != null) {
            tracker.handler.removeCallbacks(tracker.resetTask);
        }
        boolean notChecked = !SystemPropertyUtil.checkActivity(activity);
        Class<?> activityClass = activity.getClass();
        // The new task is stored in resetTask before posting so the next resume or pause can
        // remove it; e.g. a pause at t followed by a resume at t+400 ms cancels it.
        tracker.handler.postDelayed(tracker.resetTask = new ShowStateResetTask(tracker, activityClass, notChecked), 1000L);
        if (listener != null) {
            ((LifecycleForwarder) listener).onActivityPaused(activity);
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        if (listener != null) {
            ((LifecycleForwarder) listener).onActivityStopped(activity);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        if (listener != null) {
            ((LifecycleForwarder) listener).onActivityDestroyed(activity);
        }
    }
}
