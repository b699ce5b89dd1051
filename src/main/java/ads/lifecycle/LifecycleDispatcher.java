/*
 * Fans each Activity lifecycle callback out to every listener registered in one shared singleton.
 * Callers register through addListener and removeListener, and both ignore null. Each callback
 * walks the set and wraps every listener call in its own try. An Exception or Error from one
 * listener is printed and the loop goes on with the rest.
 */
package ads.lifecycle;

import android.app.Activity;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.tornerel.ads.core.api.ad.lifecycle.LifecycleListener;

import java.util.HashSet;
import java.util.Set;

public class LifecycleDispatcher implements LifecycleListener {
    /**
     * Stays null until getInstance first runs, so reading the field directly skips the lazy
     * creation.
     */
    public static LifecycleDispatcher instance;
    /**
     * Being a HashSet, it keeps a listener added twice only once, by equals and hashCode, and
     * callbacks reach listeners in no fixed order.
     */
    @NonNull
    public final Set<LifecycleListener> listeners = new HashSet<>();

    @NonNull
    public static synchronized LifecycleDispatcher getInstance() {
        if (instance == null) {
            instance = new LifecycleDispatcher();
        }
        return instance;
    }

    public void addListener(@Nullable LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        listeners.add(listener);
    }

    /**
     * Must not run while a callback loop is iterating the set. The HashSet iterator may then throw
     * ConcurrentModificationException, which comes from the loop itself and escapes the
     * per-listener try.
     */
    public void removeListener(@Nullable LifecycleListener listener) {
        if (listener == null) {
            return;
        }
        listeners.remove(listener);
    }

    @Override
    public void onBackPressed(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onBackPressed(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onCreate(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onCreate(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onDestroy(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onDestroy(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPause(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onPause(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onRestart(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onRestart(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onResume(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onResume(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStart(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            try {
                listener.onStart(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStop(@NonNull Activity activity) {
        for (LifecycleListener listener : listeners) {
            // As in every callback here, a listener that throws in onStop does not keep the
            // remaining listeners from getting onStop.
            try {
                listener.onStop(activity);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
        }
    }
}
