/*
 * ServiceConnection that passes the IBinder from onServiceConnected to one waiting caller through
 * a one-slot blocking queue. takeBinder works once: the first call blocks until the service
 * connects, and any later call throws IllegalStateException.
 */
package d.o.a.a.a.device;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import java.util.concurrent.LinkedBlockingQueue;

public final class ServiceBinderConnection implements ServiceConnection {
    public boolean bound;
    public final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);

    public ServiceBinderConnection(ServiceRef serviceRef) {
        this.bound = false;
    }

    public IBinder takeBinder() throws InterruptedException {
        if (this.bound) {
            throw new IllegalStateException();
        } else {
            this.bound = true;
            return this.binderQueue.take();
        }
    }

    @Override
    public void onServiceConnected(ComponentName className, IBinder service) {
        try {
            // put blocks while the slot is full, so a second connect before the binder is taken
            // waits here; interruption drops the binder.
            this.binderQueue.put(service);
        } catch (InterruptedException e) {
        }

    }

    @Override
    public void onServiceDisconnected(ComponentName name) {
    }
}
