/*
 * Repositions a UnityPopView's popup only while it is showing. It recomputes the offsets against
 * the activity's root decor view, reapplies ShowPopupTask's width rule (non-positive becomes -1,
 * height -2), and updates the window in place.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Point;
import android.view.View;
import android.widget.PopupWindow;

public class UpdatePopupTask implements Runnable {
    public final UnityPopView popupView;

    public UpdatePopupTask(UnityPopView popupView) {
        this.popupView = popupView;
    }

    @Override
    public void run() {
        int targetHeight;
        if (this.popupView.isShowing()) {
            View windowDecorView = ((Activity) this.popupView.context).getWindow().getDecorView().getRootView();
            Point popPoint = this.popupView.computePosition(windowDecorView);
            PopupWindow popupWindow = this.popupView.popupWindow;
            if (this.popupView.width <= 0) {
                targetHeight = -1;
            } else {
                targetHeight = this.popupView.width;
            }
            popupWindow.setWidth(targetHeight);
            this.popupView.popupWindow.setHeight(-2);
            PopupWindow tWindow = this.popupView.popupWindow;
            tWindow.update(windowDecorView, popPoint.x, popPoint.y, tWindow.getWidth(), this.popupView.popupWindow.getHeight());
        }
    }
}
