/*
 * Static helpers that open Android settings screens for the overlay, accessibility, usage-access
 * and notification-listener permissions, and that read whether each one is granted. On failure the
 * openers log the error, and some also send an analytics event. Several then start
 * CommonGuideDialogActivity with a mode number. The state readers return 1 for granted and 0
 * otherwise, and fall back to 0 when a lookup fails.
 */
package app.guide.tip;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.AppOpsManager;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Binder;
import android.os.Build;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;

import app.base.TagLogger;
import d.p.analytics.AnalyticsManager;
import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.lang.reflect.Method;
import java.util.Set;

public class PermissionHelper {

    public static final TagLogger LOG = TagLogger.getLogger("PermissionHelper");

    public static boolean isSupported() {
        return true;
    }

    /**
     * 非浮层权限
     */
    public static boolean isSupportedByDefault() {
        return true;
    }

    /**
     * 跳转到悬浮窗权限
     */
    public static boolean jumpToOverlayPermission(Activity activity) {
        // ACTION_MANAGE_OVERLAY_PERMISSION exists only from API 23, so older releases return false
        // without starting anything.
        if (Build.VERSION.SDK_INT < 23) {
            return false;
        }
        try {
            // The package: URI makes the settings screen open on this app's own entry.
            Uri packageURI = Uri.parse("package:" + activity.getPackageName());
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, packageURI);
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.errorWithStack(e);
        }
        return false;
    }

    public static boolean isUsageAccessSupported() {
        return Build.VERSION.SDK_INT >= 22;
    }

    public static void jumpToAccessibility(Activity activity) {
        try {
            Intent intent = new Intent(android.provider.Settings.ACTION_ACCESSIBILITY_SETTINGS);
            activity.startActivity(intent);
        } catch (Exception e) {
            LOG.errorWithThrowable("Exception", e);
            final AnalyticsManager am = AnalyticsManager.getInstance();
            am.sendEvent("jump_to_accessibility_permission_failed", null);
        }
        // Runs whether or not the settings screen started, so the guide appears even after a
        // failed launch.
        CommonGuideDialogActivity.start(activity, 2);
    }

    /**
     * 打开使用统计信息权限界面
     *
     * @param activity 当前activity
     */
    public static void jumpToUsageAccess(Activity activity) {
        // Below API 22 nothing happens, not even the guide dialog. On 22 and above the guide
        // starts whether or not the settings launch worked.
        if (Build.VERSION.SDK_INT >= 22) {
            try {
                final Intent intent = new Intent(Settings.ACTION_USAGE_ACCESS_SETTINGS);
                activity.startActivity(intent);
            } catch (Exception e) {
                LOG.errorWithThrowable("Exception", e);
                final AnalyticsManager am = AnalyticsManager.getInstance();
                am.sendEvent("jump_to_usage_access_permission_failed", null);
            }
            CommonGuideDialogActivity.start(activity, 2);
        }
    }

    public static void jumpToNotificationPermission(final Activity context) {
        try {
            // Catches what jumpToNotificationAccess lets through: any exception from its first
            // launch other than ActivityNotFoundException.
            jumpToNotificationAccess(context);
        } catch (Exception e) {

            final AnalyticsManager am = AnalyticsManager.getInstance();
            am.sendEvent("jump_to_notification_permission_failed", null);
            LOG.errorWithThrowable("Jump to bind notification permission activity failed", e);
        }
    }

    /**
     * 打开通知栏权限界面
     */
    public static void jumpToNotificationAccess(Activity activity) {
        boolean success = true;
        try {
            final Intent intent = new Intent(Settings.ACTION_NOTIFICATION_LISTENER_SETTINGS);
            activity.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            // Used when no activity handles the standard action: it targets the settings app's
            // notification access screen directly, by component name plus the fragment extra.
            try {
                Intent intent = new Intent();
                ComponentName cn = new ComponentName("com.android.settings", "com.android.settings.Settings$NotificationAccessSettingsActivity");
                intent.setComponent(cn);
                intent.putExtra(":settings:show_fragment", "NotificationAccessSettings");
                activity.startActivity(intent);
            } catch (Exception e2) {
                success = false;
                LOG.errorWithThrowable("Device not support Notification Access Settings, e: ", e);
            }
        }
        // The guide dialog starts only if one of the two launches succeeded.
        if (success) {
            CommonGuideDialogActivity.start(activity, 0);
        }
    }

    /**
     * 判断悬浮窗权限
     */
    public static int getOverlayPermissionState(Context context) {
        if (Build.VERSION.SDK_INT >= 23) {
            return Settings.canDrawOverlays(context) ? 1 : 0;
        }
        // 24 is the app op code of the system alert window
        return checkOp(context, 24) ? 1 : 0;
    }

    public static int getUsageAccessState(Context context) {
        Context app = context.getApplicationContext();
        // -1 marks a failed package lookup; it skips the app-ops query, so the method returns 0.
        int uid = -1;
        int enabled = 0;

        try {
            PackageManager packageManager = app.getPackageManager();
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(context.getPackageName(), 0);
            uid = applicationInfo.uid;
        } catch (Exception e) {
            LOG.errorWithStack(e);
        }

        if (uid >= 0) {
            AppOpsManager appOpsManager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
            if (appOpsManager != null) {
                int op = appOpsManager.checkOpNoThrow("android:get_usage_stats", uid, context.getPackageName());
                // Only MODE_ALLOWED counts as granted; MODE_DEFAULT, MODE_IGNORED and MODE_ERRORED
                // all give 0.
                enabled = (op == AppOpsManager.MODE_ALLOWED) ? 1 : 0;
            }
        }

        return enabled;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean checkOp(Context context, int op) {
        AppOpsManager manager = (AppOpsManager) context.getSystemService(Context.APP_OPS_SERVICE);
        try {
            // Looks up the checkOp(int, int, String) overload by reflection; any exception during
            // lookup or call is logged and gives false.
            Method method = AppOpsManager.class.getMethod("checkOp", int.class, int.class, String.class);
            method.setAccessible(true);
            // Binder.getCallingUid returns this process's own uid when no incoming binder call is
            // being handled.
            int property = (int) method.invoke(manager, op, Binder.getCallingUid(), context.getPackageName());
            return AppOpsManager.MODE_ALLOWED == property;
        } catch (Exception e) {
            LOG.errorWithStack(e);
        }
        return false;
    }

    public static int getAccessibilityState(Context context) {
        int accessibilityEnabled = 0;
        try {
            // A missing setting is logged and leaves the value at 0, i.e. accessibility counts as
            // off.
            accessibilityEnabled = Settings.Secure.getInt(context.getContentResolver(), Settings.Secure.ACCESSIBILITY_ENABLED);
        } catch (Settings.SettingNotFoundException e) {
            LOG.errorWithStack(e);
        }
        if (accessibilityEnabled == 1) {
            String services = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ENABLED_ACCESSIBILITY_SERVICES);
            if (services != null) {
                // The setting is a colon-separated list of enabled service components, matched
                // here by case-insensitive substring, e.g. com.example.app/.Svc matches the
                // package com.example.app.
                return services.toLowerCase().contains(context.getPackageName().toLowerCase()) ? 1 : 0;
            }
        }
        return 0;
    }

    /**
     * @return 1：有读取通知的权限，0：无读取通知权限
     */
    public static int isNotificationListenerEnabled(Context context) {
        Set<String> packageNames = NotificationManagerCompat.getEnabledListenerPackages(context);
        boolean isEnabled = false;
        for (String packageName : packageNames) {
            // ORs over every enabled listener package, so one exact match with this app's package
            // name gives 1.
            isEnabled |= packageName.equals(context.getApplicationContext().getPackageName());
        }
        return isEnabled ? 1 : 0;
    }

}
