/*
 * Holds a popup's state: its content view, its size, and either a position code or custom dp
 * offsets. The public methods only store state and then run a task on the main thread, directly
 * when already on it and otherwise posted through the handler. ShowPopupTask creates and shows the
 * window, while UpdatePopupTask moves it only while it is showing.
 */
package ad.banner;

import android.content.Context;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.widget.PopupWindow;

import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;

import sdk.common.utils.helper.AdPositionCalculator;

public class UnityPopView {
    public View contentView;
    public PopupWindow popupWindow;
    /**
     * A position code for AdPositionCalculator, or -1 to use offsetX and offsetY in dp instead.
     */
    public int adPosition = -1;
    public int width;
    public int offsetX = 0;
    public int offsetY = 0;
    public Context context;
    public int height;
    public Handler handler = new Handler(Looper.getMainLooper());

    public UnityPopView(Context context, View view) {
        this.context = context;
        contentView = view;
    }

    public final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(new PostedRunnable(this, runnable));
        }
    }

    /**
     * If the popup is not showing, the offsets are only stored and take effect on the next show.
     */
    public void setCustomPosition(int x2, int y2) {
        adPosition = -1;
        offsetX = x2;
        offsetY = y2;
        runOnMainThread(new UpdatePopupTask(this));
    }

    /**
     * Dismisses whenever a window exists, whereas hide dismisses only while the popup is showing.
     */
    public void dismiss() {
        runOnMainThread(new DismissPopupTask(this));
    }

    public void setAdPosition(int adPosition2) {
        adPosition = adPosition2;
        runOnMainThread(new UpdatePopupTask(this));
    }

    public void hide() {
        LogUtil.d("UnityPopView", "hide");
        runOnMainThread(new DismissIfShowingTask(this));
    }

    public boolean isShowing() {
        return popupWindow != null && popupWindow.isShowing();
    }

    public void show(int width2, int height2) {
        LogUtil.d("UnityPopView", "show");
        runOnMainThread(new ShowPopupTask(this, width2, height2));
    }

    /**
     * For code positions, x comes from AdPositionCalculator. For y, codes 0, 2 and 3 use minus the
     * decor height. Codes 1, 4 and 5 use minus the popup height, as do unknown codes, which log a
     * warning and fall through to that case. Code 6 gives (-decorHeight - height) / 2, for example
     * (-1920 - 100) / 2 = -1010.
     */
    public final Point computePosition(View windowDecorView) {
        int positionCode;
        // adPosition 为 -1 时使用自定义的 dp 坐标
        if (adPosition == -1) {
            int xPx = ScreenUtil.dp2px(context, offsetX);
            int yPx = ScreenUtil.dp2px(context, offsetY) - windowDecorView.getHeight();
            LogUtil.d("UnityPopView", "Custom Pos: " + xPx + "," + yPx);
            return new Point(xPx, yPx);
        }
        int bottomPosition = AdPositionCalculator.calculate(adPosition, width, windowDecorView.getWidth());
        switch (adPosition) {
            case 0:
            case 2:
            case 3:
                positionCode = -windowDecorView.getHeight();
                break;
            default:
                Log.w("AdsUnity", "Attempted to position ad with invalid ad position. Using default bottom vertical position.");
            case 1:
            case 4:
            case 5:
                positionCode = -height;
                break;
            case 6:
                positionCode = (-windowDecorView.getHeight() - height) / 2;
                break;
        }
        LogUtil.d("UnityPopView", "PositionCode: " + bottomPosition + "," + positionCode);
        return new Point(bottomPosition, positionCode);
    }

}
