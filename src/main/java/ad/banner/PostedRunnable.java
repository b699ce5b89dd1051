/*
 * Runs the wrapped task; UnityPopView.runOnMainThread posts this wrapper to its main-looper
 * handler.
 */
package ad.banner;

public class PostedRunnable implements Runnable {
    public final Runnable r;

    public PostedRunnable(UnityPopView popView, Runnable r) {
        this.r = r;
    }

    @Override
    public void run() {
        r.run();
    }
}
