/*
 * Shows a small floating dot as an overlay window and tears it down again, keeping all state in
 * static fields. show inflates and adds the dot at the screen's end edge, schedules a three-minute
 * auto-hide, and registers receivers for system-dialog close and screen-off broadcasts. hide
 * undoes each of these: receivers are unregistered, the view removed, and the timer cancelled. The
 * dot is hidden by a tap, the timer, the home key or the screen turning off, and the tipView check
 * keeps a second show from adding another dot while one is up.
 */
package app.guide.tip;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.PixelFormat;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import androidx.annotation.NonNull;

import app.base.TagLogger;
import cn.paintist.art.color.paint.by.number.coloring.paint.book.R;

import java.util.Timer;
import java.util.TimerTask;

public class TipIndicator {

    public static final TagLogger log = TagLogger.getLogger("TipIndicator");

    /**
     * Read once at class load from the selected PermissionManager implementation; its request code
     * is used directly as the overlay window type.
     */
    public static int windowType = PermissionManager.selectImplementation().getRequestCode();

    //region 计时器
    public static Timer countDownTimer;

    /**
     * Pending auto-hide task; a new show cancels any earlier one before scheduling.
     */
    public static TimerTask countDownTask;
    //endregion

    //region 广播注册
    public static CloseSystemDialogsReceiver closeReceiver = null;

    /**
     * Both receivers are non-null only between the show that registered them and the next hide,
     * which uses null to decide whether to unregister.
     */
    public static ScreenOffReceiver screenOffReceiver = null;
    //endregion

    //region 悬浮窗
    @SuppressLint("StaticFieldLeak")
    public static View tipView;
    //endregion

    /**
     * 显示小圆点
     *
     * @param context  context
     * @param config   config
     * @param callback callback
     */
    public static void show(Context context, TipConfig config, @NonNull TipCallback callback) {
        // The application context keeps the static view and receivers from holding an Activity and
        // matches the context hide unregisters with.
        context = context.getApplicationContext();

        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (windowManager == null) {
            return;
        }

        // If a dot is already shown, the call returns before anything is inflated, scheduled or
        // registered.
        if (tipView != null) {
            return;
        }

        tipView = View.inflate(context, R.layout.view_tip_indicator, null);
        tipView.setOnClickListener(new TipClickListener(context, callback, config));

        // show
        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        // Not focusable and not touch-modal, so key input and touches outside the dot go to the
        // windows below.
        layoutParams.flags = WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN
                | WindowManager.LayoutParams.FLAG_FULLSCREEN
                | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL;
        layoutParams.format = PixelFormat.TRANSLUCENT;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.END | Gravity.CENTER_VERTICAL;
        layoutParams.type = windowType;
        try {
            windowManager.addView(tipView, layoutParams);
        } catch (Exception e) {
            // A failed add clears tipView so a later show can try again; no timer or receivers are
            // started.
            tipView = null;
            log.errorWithThrowable("TipIndicator show tip dot failed", e);
            return;
        }

        // start count down timer
        if (countDownTimer == null) {
            // Created lazily because hide cancels and nulls the Timer, and a cancelled Timer
            // cannot schedule again.
            countDownTimer = new Timer();
        }
        try {
            if (countDownTask != null) {
                countDownTask.cancel();
            }
            countDownTask = new TipCountDownTask(context);
            // 3 * 60 * 1000 = 180000 ms, so the dot hides itself after three minutes unless hidden
            // sooner.
            countDownTimer.schedule(countDownTask, 3 * 60 * 1000);
        } catch (Exception e) {
            // A scheduling failure removes the dot that was just added.
            hide(context);
            log.errorWithThrowable("TipIndicator startCountDown failed", e);
        }

        // register for close
        closeReceiver = new CloseSystemDialogsReceiver();
        // The receiver narrows this further and hides only when the reason extra is homekey.
        IntentFilter filter = new IntentFilter("android.intent.action.CLOSE_SYSTEM_DIALOGS");
        context.registerReceiver(closeReceiver, filter);

        screenOffReceiver = new ScreenOffReceiver();
        filter = new IntentFilter("android.intent.action.SCREEN_OFF");
        context.registerReceiver(screenOffReceiver, filter);
    }

    /**
     * 隐藏小圆点
     *
     * @param context context
     */
    public static void hide(Context context) {
        // A null context returns at once, leaving any dot, timer and receivers in place.
        if (context == null) {
            return;
        }
        context = context.getApplicationContext();

        // unregister for close
        if (closeReceiver != null) {
            try {
                // IllegalArgumentException means the receiver was not registered here; it is
                // logged and the field is still cleared.
                context.unregisterReceiver(closeReceiver);
            } catch (IllegalArgumentException e) {
                log.errorWithStack(e);
            }
            closeReceiver = null;
        }

        if (screenOffReceiver != null) {
            try {
                context.unregisterReceiver(screenOffReceiver);
            } catch (IllegalArgumentException e) {
                log.errorWithStack(e);
            }
            screenOffReceiver = null;
        }

        // handleHide
        WindowManager windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (tipView != null && windowManager != null) {
            try {
                windowManager.removeView(tipView);
            } catch (IllegalArgumentException e) {
                log.errorWithStack(e);
            }
        }
        // Cleared even when removal failed or no window manager was found, so a later show can add
        // a new dot.
        tipView = null;

        // clear count down task
        try {
            // The task is only dropped here; cancelling the Timer below discards every task still
            // scheduled on it.
            if (countDownTask != null) {
                countDownTask = null;
            }
            if (countDownTimer != null) {
                countDownTimer.cancel();
                countDownTimer = null;
            }
        } catch (Exception e) {
            log.errorWithThrowable("TipIndicator clearCountDown failed", e);
        }
    }

    /**
     * Told by TipClickListener when the dot is tapped.
     */
    public interface TipCallback {
        void onGuideDismissed(Context context, TipConfig config);
    }

    public static class TipConfig {
        /**
         * Carried to the callback unchanged; nothing in this class reads it.
         */
        public int type;

        public TipConfig(int type) {
            this.type = type;
        }
    }

    private static class CloseSystemDialogsReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            // Only a reason of exactly homekey hides the dot; other close reasons leave it shown.
            if (Intent.ACTION_CLOSE_SYSTEM_DIALOGS.equalsIgnoreCase(action)) {
                String reason = intent.getStringExtra("reason");
                if (reason != null && reason.equals("homekey")) {
                    hide(context);
                }
            }
        }
    }

    private static class ScreenOffReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            // Registered only for SCREEN_OFF, so any broadcast it gets hides the dot.
            hide(context);
        }
    }
}
