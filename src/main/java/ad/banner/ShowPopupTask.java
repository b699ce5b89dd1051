/*
 * Shows a UnityPopView's popup on the main thread. It records the requested size, creates the
 * PopupWindow on first use, and configures it around the content view. It then drops the popup
 * down from the activity's root decor view at the offset that computePosition returns. The context
 * has to be an Activity, since it is cast twice to reach the window.
 */
package ad.banner;

import android.app.Activity;
import android.graphics.Point;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ShowPopupTask implements Runnable {
    public final UnityPopView popupView;
    public final int width;
    public final int height;

    public ShowPopupTask(UnityPopView popupView, int width, int height) {
        this.popupView = popupView;
        this.width = width;
        this.height = height;
    }

    @Override
    public void run() {
        int targetHeight;
        popupView.width = width;
        popupView.height = height;
        if (popupView.popupWindow == null) {
            popupView.popupWindow = new PopupWindow();
        }
        PopupWindow popupWindow = popupView.popupWindow;
        // A non-positive width becomes -1 rather than being passed through, and the height is
        // always set to -2.
        if (popupView.width <= 0) {
            targetHeight = -1;
        } else {
            targetHeight = popupView.width;
        }
        popupWindow.setWidth(targetHeight);
        popupView.popupWindow.setHeight(-2);
        popupView.popupWindow.setContentView(popupView.contentView);
        Activity activity = (Activity) popupView.context;
        // Copies the activity window's flags onto the content view's system UI visibility.
        int activityFlags = activity.getWindow().getAttributes().flags;
        popupView.popupWindow.getContentView().setSystemUiVisibility(activityFlags);
        PopupWindow popupWindow2 = popupView.popupWindow;
        // 反射调用 setWindowLayoutType 设置窗口类型
        try {
            // Looked up on PopupWindow and made accessible so it can be invoked even when it is
            // not public. Each failure is only logged, and the show continues.
            Method popupWindowMethod = PopupWindow.class.getDeclaredMethod("setWindowLayoutType", new Class[]{Integer.TYPE});
            popupWindowMethod.setAccessible(true);
            int targetType = 1002;
            popupWindowMethod.invoke(popupWindow2, new Object[]{Integer.valueOf(targetType)});
        } catch (NoSuchMethodException ex) {
            String msg = String.format("Unable to set popUpWindow window layout type: %s", new Object[]{ex.getLocalizedMessage()});
            Log.w("AdsUnity", msg);
        } catch (IllegalAccessException ex) {
            String msg = String.format("Unable to set popUpWindow window layout type: %s", new Object[]{ex.getLocalizedMessage()});
            Log.w("AdsUnity", msg);
        } catch (InvocationTargetException ex) {
            String msg = String.format("Unable to set popUpWindow window layout type: %s", new Object[]{ex.getLocalizedMessage()});
            Log.d("AdsUnity", msg);
        }
        popupView.contentView.setVisibility(0);
        popupView.popupWindow.setTouchable(true);
        popupView.popupWindow.update();
        Activity selectedActivity = (Activity) popupView.context;
        View windowDecorView = selectedActivity.getWindow().getDecorView().getRootView();
        Point popPoint = popupView.computePosition(windowDecorView);
        // For custom positions, computePosition has already subtracted the decor height, so the y
        // offset counts from the decor view's top.
        popupView.popupWindow.showAsDropDown(windowDecorView, popPoint.x, popPoint.y);
    }
}
