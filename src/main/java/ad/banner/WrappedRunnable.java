/*
 * Delegates run to the wrapped task; the overlay argument is not stored.
 */
package ad.banner;

public class WrappedRunnable implements Runnable {
    public final Runnable r;

    public WrappedRunnable(OverlayWindow popupHolder, Runnable r) {
        this.r = r;
    }

    @Override
    public void run() {
        r.run();
    }
}
