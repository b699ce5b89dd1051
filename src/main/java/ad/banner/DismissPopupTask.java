/*
 * Main-thread task that dismisses a UnityPopView's popup whenever one has been created, even when
 * it is not currently showing.
 */
package ad.banner;

public class DismissPopupTask implements Runnable {
    public final UnityPopView popupView;

    public DismissPopupTask(UnityPopView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void run() {
        if (popupView.popupWindow != null) {
            popupView.popupWindow.dismiss();
        }
    }
}
