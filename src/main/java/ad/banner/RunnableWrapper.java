/*
 * Runnable that forwards run to the runnable given at construction. Anything that runnable throws
 * propagates to the caller.
 */
package ad.banner;

public class RunnableWrapper implements Runnable {
    public final Runnable r;

    public RunnableWrapper(AdUnitLoader ctl, Runnable runnable) {
        r = runnable;

    }

    @Override
    public void run() {
        r.run();
    }
}
