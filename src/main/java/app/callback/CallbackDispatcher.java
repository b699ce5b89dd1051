/*
 * Fans out three kinds of event to one shared list of listeners, and each dispatch runs on a fresh
 * background thread. A dispatch method wraps this dispatcher, the context and the event name in a
 * task. That task's run method walks the listeners list in order. The dispatcher itself is a
 * lazily created process-wide instance, so listener methods never run on the caller's thread.
 */
package app.callback;

import android.content.Context;

import androidx.annotation.WorkerThread;

import java.util.ArrayList;
import java.util.List;

public class CallbackDispatcher {

    /**
     * Volatile so the double-checked creation in getInstance publishes a fully built object to
     * other threads.
     */
    public static volatile CallbackDispatcher instance;
    /**
     * The task classes read this field directly when they run and take no copy of it.
     */
    public List<Listener> listeners = new ArrayList<>();

    /**
     * Double-checked locking: the lock is taken only while no instance exists yet.
     */
    public static CallbackDispatcher getInstance() {
        if (instance == null) {
            synchronized (CallbackDispatcher.class) {
                if (instance == null) {
                    instance = new CallbackDispatcher();
                }
            }
        }
        return instance;
    }

    /**
     * Returns at once; the listeners receive onSecondEvent on the new thread.
     */
    public void dispatchSecond(Context context, String eventName) {
        ListenerTaskB task = new ListenerTaskB(this, context, eventName);
        new Thread(task).start();
    }

    public void dispatchThird(Context context, String eventName) {
        ListenerTaskC task = new ListenerTaskC(this, context, eventName);
        new Thread(task).start();
    }

    public void dispatchFirst(Context context, String eventName) {
        ListenerTaskA task = new ListenerTaskA(this, context, eventName);
        new Thread(task).start();
    }

    /**
     * In each method, handled tells a listener whether an earlier listener in the same dispatch
     * returned true.
     */
    public interface Listener {
        @WorkerThread
        boolean onFirstEvent(Context context, String eventName, boolean handled);

        @WorkerThread
        boolean onSecondEvent(Context context, String eventName, boolean handled);

        @WorkerThread
        boolean onThirdEvent(Context context, String eventName, boolean handled);
    }

}
