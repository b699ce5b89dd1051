/*
 * Re-shows the overlay when it is not attached, reusing its stored width and height. It uses the
 * stored position code, or the stored dp coordinates when that code is -1.
 */
package ad.banner;

public class RefreshPositionTask implements Runnable {

    public final OverlayWindow popupHolder;

    public RefreshPositionTask(OverlayWindow popupHolder) {
        this.popupHolder = popupHolder;
    }

    @Override
    public void run() {
        if (!popupHolder.attached) {
            if (popupHolder.positionCode != -1) {
                popupHolder.showAtCodeWithSize(popupHolder.positionCode, popupHolder.width, popupHolder.height);
            } else {
                popupHolder.showAtDpWithSize(popupHolder.dpX, popupHolder.dpY, popupHolder.width, popupHolder.height);
            }
        }
    }
}
