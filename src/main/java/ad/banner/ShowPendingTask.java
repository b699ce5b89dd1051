/*
 * Applies the overlay's layout params with true, but only while the overlay is attached; otherwise
 * it does nothing.
 */
package ad.banner;

public class ShowPendingTask implements Runnable {
    public final OverlayWindow popupHolder;

    public ShowPendingTask(OverlayWindow popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public void run() {
        if (popupHolder.attached) {
            OverlayWindow.applyLayoutParams(popupHolder, true);
        }
    }
}
