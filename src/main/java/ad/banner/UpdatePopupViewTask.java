/*
 * Runnable that calls removeWindowView on the given overlay when it runs.
 */
package ad.banner;

public class UpdatePopupViewTask implements Runnable {
    public final OverlayWindow popupHolder;

    public UpdatePopupViewTask(OverlayWindow popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public void run() {
        popupHolder.removeWindowView();
    }
}
