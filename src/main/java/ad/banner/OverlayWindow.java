/*
 * Floats an ad view in its own window through WindowManager. The view is placed by a position code
 * resolved with AdPositionCalculator, by dp offsets, or by both added together. The show and move
 * methods record the state in fields and hand the window work to task runnables on the main
 * thread. applyLayoutParams turns that state into layout params and adds or updates the window,
 * while attached tracks whether the view is currently added.
 */
package ad.banner;

import android.content.Context;
import android.graphics.PixelFormat;
import android.graphics.Point;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.tornerel.ads.core.api.utils.LogUtil;
import com.tornerel.ads.core.api.utils.ScreenUtil;

import sdk.common.utils.helper.AdPositionCalculator;

public class OverlayWindow {
    public Context context;
    public View view;
    public WindowManager windowManager;
    public WindowManager.LayoutParams layoutParams;
    public int width;
    /**
     * Window size in pixels. Zero or less means match-parent width and wrap-content height.
     */
    public int height;
    public boolean relative;//决定了下面的值所指定的是自定义值还是相对值
    /**
     * -1 means no position code: a custom dp position in absolute mode, or a 0,0 origin in
     * relative mode.
     */
    public int positionCode = -1;
    public int dpX = 0;
    public int dpY = 0;

    public Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Usable screen height. On notched screens the status bar height is subtracted here and added
     * back to every y, so the view sits below the notch.
     */
    public int screenHeight;
    public int notchHeight;
    /**
     * True while the view is added to the window manager; removeWindowView and applyLayoutParams
     * keep it in step.
     */
    public boolean attached;

    public OverlayWindow(Context context, View adView) {
        this.context = context;
        view = adView;
        layoutParams = new WindowManager.LayoutParams();
        screenHeight = ScreenUtil.getScreenHeight(context);
        if (ScreenUtil.hasNotchScreen(context)) {
            notchHeight = (int) ScreenUtil.getStatusBarHeight(context);
            screenHeight -= notchHeight;
        }
        LogUtil.d("UnityWindowView", "ScreenHeight: " + screenHeight
                + ", NotchHeight: " + notchHeight);
    }

    /**
     * Runs the runnable immediately on the main looper; otherwise it posts it, wrapped, to the
     * main handler.
     */
    public final void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            mainHandler.post(new WrappedRunnable(this, runnable));
        }
    }

    public void showAtDp(int dx, int dy) {
        relative = false;
        this.positionCode = -1;
        dpX = dx;
        dpY = dy;
        applyPosition();
    }

    /**
     * Only records a relative position; nothing moves until a later show or applyPosition call.
     */
    public final void setRelativePosition(int positionCode, int dp_x, int dp_y) {
        relative = true;
        this.positionCode = positionCode;
        dpX = dp_x;
        dpY = dp_y;
    }

    public final WindowManager getWindowManager() {
        if (windowManager == null) {
            windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        }
        return windowManager;
    }

    public final void applyPosition() {
        runOnMainThread(new ShowPendingTask(this));
    }

    /**
     * Does nothing unless attached. A failing removeView is printed, and the flag is cleared
     * anyway.
     */
    public final void removeWindowView() {
        if (attached) {
            try {
                getWindowManager().removeView(view);
            } catch (Exception | Error e) {
                e.printStackTrace();
            }
            attached = false;
        }
    }

    /**
     * Keeps the current dpX/dpY but switches to absolute placement by code.
     */
    public void showAtCode(int positionCode) {
        relative = false;
        this.positionCode = positionCode;
        applyPosition();
    }

    /**
     * Re-posts itself when called off the main thread. Flags are reapplied only once
     * getWindowManager has filled the windowManager field, and the update sets exactly
     * FLAG_NOT_FOCUSABLE and FLAG_NOT_TOUCH_MODAL, replacing any earlier flags.
     */
    public void disableFocus() {
        if (Looper.myLooper() != Looper.getMainLooper()) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    disableFocus();
                }
            });
            return;
        }
        try {
            if (view != null) {
                view.clearFocus();
            }
            if (windowManager != null && layoutParams != null) {
                layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                        | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
                windowManager.updateViewLayout(view, layoutParams);
            }
        } catch (Exception | Error e) {
            e.printStackTrace();
        }
    }

    /**
     * Relative mode places the view at the code's position plus the dp offsets, applied at once.
     */
    public void showRelative(int positionCode, int dpx, int dpY) {
        relative = true;
        this.positionCode = positionCode;
        this.dpX = dpx;
        this.dpY = dpY;
        applyPosition();
    }

    /**
     * Adds the window at the given size when not attached. When already attached, only the
     * position is updated through showAtCode, though the new size stays in the fields for the next
     * layout.
     */
    public void showAtCodeWithSize(int positionCode, int w, int h) {
        relative = false;
        this.positionCode = positionCode;
        this.width = w;
        this.height = h;
        if (!attached) {
            showWithSize(w, h);
        } else {
            showAtCode(positionCode);
        }
    }

    public void hide() {
        LogUtil.d("UnityWindowView", "hide");
        runOnMainThread(new UpdatePopupViewTask(this));
    }

    /**
     * Same as showAtCodeWithSize but for a custom dp point, so the position code is reset to -1.
     */
    public void showAtDpWithSize(int dpx, int dpy, int w, int h) {
        relative = false;
        this.positionCode = -1;
        dpX = dpx;
        dpY = dpy;
        this.width = w;
        this.height = h;
        if (!attached) {
            showWithSize(w, h);
        } else {
            showAtDp(dpx, dpy);
        }
    }

    public void showWithSize(int w, int h) {
        LogUtil.d("UnityWindowView", "show");
        runOnMainThread(new SetPositionTask(this, w, h));
    }

    /**
     * Resolves the position and writes the layout params. Relative mode adds the dp offsets to the
     * code origin, or to 0,0 for code -1. Absolute mode uses either the dp point or the code
     * origin. Every y gets notchHeight added; for example, relative mode with code -1, dpX 10 and
     * dpY 20 at 3 px per dp and a notch of 80 gives (30, 60+80) = (30, 140).
     */
    public static void applyLayoutParams(OverlayWindow w, boolean update) {
        Point pos;
        if (w.relative) {
            LogUtil.d("UnityWindowView", "Is Relative: " + w.positionCode);
            int x;
            int y;
            if (w.positionCode != -1) {
                x = AdPositionCalculator.calculateX(w.positionCode, w.width, ScreenUtil.getScreenWidth(w.context));
                y = AdPositionCalculator.calculateY(w.positionCode, w.height, w.screenHeight);
            } else {
                x = 0;
                y = 0;
            }
            LogUtil.d("UnityWindowView", "Origin Position: " + x + "," + y);
            int realX = x + ScreenUtil.dp2px(w.context, w.dpX);
            int realY = y + ScreenUtil.dp2px(w.context, w.dpY) + w.notchHeight;
            LogUtil.d("UnityWindowView", "Result Position: " + realX + "," + realY);
            pos = new Point(realX, realY);
        } else {
            LogUtil.d("UnityWindowView", "Is Not Relative");
            if (w.positionCode == -1) {
                int x = ScreenUtil.dp2px(w.context, w.dpX);
                int y = ScreenUtil.dp2px(w.context, w.dpY) + w.notchHeight;
                LogUtil.d("UnityWindowView", "Custom Position: " + x + "," + y);
                pos = new Point(x, y);
            } else {
                int x = AdPositionCalculator.calculateX(w.positionCode, w.width, ScreenUtil.getScreenWidth(w.context));
                int y = AdPositionCalculator.calculateY(w.positionCode, w.height, w.screenHeight);
                y += w.notchHeight;
                LogUtil.d("UnityWindowView", "Code Position: " + x + "," + y);
                pos = new Point(x, y);
            }
        }
        w.layoutParams.width = w.width > 0 ? w.width : WindowManager.LayoutParams.MATCH_PARENT;
        w.layoutParams.height = w.height > 0 ? w.height : WindowManager.LayoutParams.WRAP_CONTENT;
        w.layoutParams.x = pos.x;
        w.layoutParams.y = pos.y;
        // With this gravity, x and y are offsets from the top-left corner.
        w.layoutParams.gravity = Gravity.START | Gravity.TOP;
        w.layoutParams.format = PixelFormat.TRANSPARENT;
        w.layoutParams.alpha = 1.0F;
        if (update) {
            w.getWindowManager().updateViewLayout(w.view, w.layoutParams);
        } else {
            // When adding, any view already attached is taken out first so it is not added twice.
            w.removeWindowView();
            w.layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
            w.getWindowManager().addView(w.view, w.layoutParams);
        }
        // This line is reached only when the add or update did not throw.
        w.attached = true;
    }

    public void show() {
        LogUtil.d("UnityWindowView", "show");
        runOnMainThread(new RefreshPositionTask(this));
    }

}
