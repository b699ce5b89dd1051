/*
 * Stores offsetX and offsetY as the overlay's width and height, then calls
 * OverlayWindow.applyLayoutParams with false so they take effect.
 */
package ad.banner;

public class SetPositionTask implements Runnable {
    public final OverlayWindow popupHolder;
    public final int offsetX;
    public final int offsetY;

    public SetPositionTask(OverlayWindow popupHolder, int offsetX, int offsetY) {
        this.popupHolder = popupHolder;
        this.offsetX = offsetX;
        this.offsetY = offsetY;
    }

    @Override
    public void run() {
        popupHolder.width = offsetX;
        popupHolder.height = offsetY;
        OverlayWindow.applyLayoutParams(popupHolder, false);
    }
}
