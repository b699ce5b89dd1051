/*
 * Main-thread task that dismisses a UnityPopView's popup only while isShowing reports true, so a
 * null window is skipped.
 */
package ad.banner;

public class DismissIfShowingTask implements Runnable {
    public final UnityPopView popupView;

    public DismissIfShowingTask(UnityPopView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void run() {
        if (popupView.isShowing()) {
            popupView.popupWindow.dismiss();
        }
    }
}
