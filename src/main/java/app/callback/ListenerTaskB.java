/*
 * Delivers one second-kind event to every listener of the dispatcher, in list order, on the thread
 * started by dispatchSecond.
 */
package app.callback;

import android.content.Context;

import java.util.List;

public class ListenerTaskB implements Runnable {
    public final Context context;
    public final String eventName;
    public final CallbackDispatcher dispatcher;

    public ListenerTaskB(CallbackDispatcher dispatcher, Context context, String eventName) {
        this.dispatcher = dispatcher;
        this.context = context;
        this.eventName = eventName;
    }

    @Override
    public void run() {
        boolean handled = false;
        List<CallbackDispatcher.Listener> listeners = dispatcher.listeners;
        for (CallbackDispatcher.Listener listener : listeners) {
            boolean result = listener.onSecondEvent(context, eventName, handled);
            // A true result only sets the flag passed to the following listeners. For results
            // true, false, the second call already sees handled as true.
            if (handled || result) {
                handled = true;
            }
        }
    }
}
