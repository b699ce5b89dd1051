/*
 * Sets up process-wide state when the app starts: the locale from a subclass hook, the shared
 * context and main-thread handler in AppUtils, a per-process WebView data directory and a fixed
 * light theme. It registers an ActivityCallbacks whose listener is this object's
 * LifecycleForwarder, which then forwards to the listener returned by createListener. Subclasses
 * override createListener and resolveLocale; both return null here.
 */
package app.base;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Handler;
import android.os.StrictMode;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatDelegate;

import java.util.Iterator;
import java.util.List;
import java.util.Locale;

public class BaseApplication extends Application {
    public ActivityCallbacks.LifecycleListener lifecycleListener;
    /**
     * Built with this application so it can read lifecycleListener through getListener on each
     * event.
     */
    public final ActivityCallbacks.LifecycleListener forwarder = new LifecycleForwarder(this);

    public static ActivityCallbacks.LifecycleListener getListener(BaseApplication application) {
        return application.lifecycleListener;
    }

    @Override
    public void attachBaseContext(Context base) {
        // 子类可指定应用语言
        Locale systemLocale = resolveLocale(base);
        // A null result leaves AppUtils.locale unchanged before the context is wrapped.
        if (systemLocale != null) AppUtils.locale = systemLocale;

        super.attachBaseContext(AppUtils.wrapWithLocale(base));
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        AppUtils.applyLocale(this);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppUtils.appContext = this;
        // onCreate runs on the main thread, so this Handler is bound to the main looper.
        AppUtils.mainHandler = new Handler();
        AppUtils.applyLocale(this);
        // From Android P, WebView forbids sharing a data directory between processes; a secondary
        // process gets a suffix named after itself, while the main process, whose name equals the
        // package name, keeps the default.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            String processName;
            ActivityManager manager = (ActivityManager) this.getSystemService(Context.ACTIVITY_SERVICE);
            if (manager == null) {
                processName = null;
            } else {
                processName = null;
                List<ActivityManager.RunningAppProcessInfo> runningAppProcesses = manager.getRunningAppProcesses();
                if (runningAppProcesses != null) {
                Iterator<ActivityManager.RunningAppProcessInfo> iter = runningAppProcesses.iterator();
                while (iter.hasNext()) {
                    ActivityManager.RunningAppProcessInfo processInfo = iter.next();
                    if (processInfo.pid == android.os.Process.myPid()) {
                        processName = processInfo.processName;
                        break;
                    }
                }
                }
            }
            if (processName != null && !getPackageName().equals(processName)) {
                WebView.setDataDirectorySuffix(processName);
            }
        }
        // A VM policy built with no detect calls turns off every VM check.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
        // Assigned before the callbacks are registered so the first forwarded event already sees
        // it.
        lifecycleListener = createListener();
        ActivityCallbacks callbacks = new ActivityCallbacks();
        callbacks.listener = forwarder;
        registerActivityLifecycleCallbacks(callbacks);
        // 固定使用浅色模式
        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
    }

    public ActivityCallbacks.LifecycleListener createListener() {
        return null;
    }

    public Locale resolveLocale(Context context) {
        return null;
    }
}
