/*
 * Forwards Android activity lifecycle callbacks to every LifecycleListener held by the
 * LifecycleDispatcher singleton. Each callback walks that shared list and calls the matching
 * listener method with the activity. A try/catch around each call prints any Exception or Error,
 * so one failing listener neither skips the rest nor reaches the framework. Save-instance-state is
 * the only callback that is not forwarded, and the constructor keeps nothing from its argument.
 */
package ad.banner;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.tornerel.ads.core.api.ad.lifecycle.LifecycleListener;

import ads.lifecycle.LifecycleDispatcher;

public class ActivityLifecycleDispatcher implements Application.ActivityLifecycleCallbacks {
    /**
     * The FrameworkImpl argument is accepted but not stored; all state comes from the dispatcher
     * singleton.
     */
    public ActivityLifecycleDispatcher(FrameworkImpl frameworkImpl) {
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {
        // The listener list is read from the singleton on every callback, so listeners registered
        // after this object was created are still reached.
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onCreate(activity);
            } catch (Exception | Error e) {
                // Catching Error as well as Exception keeps the loop going even when a listener
                // throws something like a linkage error.
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onStart(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityResumed(Activity activity) {
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onResume(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onPause(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onActivityStopped(Activity activity) {
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onStop(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Deliberately empty: listeners get no save-instance-state notification and the bundle is
     * untouched.
     */
    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        for (LifecycleListener listener : LifecycleDispatcher.getInstance().listeners) {
            try {
                listener.onDestroy(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }
}
