/*
 * Decides which permission type ids to offer from the installed system packages and the API level,
 * reports their state, and dispatches each request to a Samsung task runnable. That runnable runs
 * at once on the calling thread. Some tasks call back through the static run* helpers into
 * openBatteryManager and openAccessibilityGuide. Those methods start a system screen and then a
 * guide dialog.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import app.base.AppUtils;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.io.file.SystemPropertyUtil;
import app.base.TagLogger;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

public class SamsungPermissionUtil extends PermissionHandler {
    public static final TagLogger logger = TagLogger.getLogger("SamsungPermissionUtil");

    public SamsungPermissionUtil() {
    }

    /**
     * These static forwarders let the task runnables call the instance methods with an explicit
     * owner.
     */
    public static void runBatteryManager(SamsungPermissionUtil util, Activity activity) {
        util.openBatteryManager(activity);
    }

    public static void runAccessibilityGuide(SamsungPermissionUtil util, Activity activity) {
        util.openAccessibilityGuide(activity);
    }

    public static boolean isSamsungDevice() {
        return AppUtils.isSamsungDevice();
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        Set<Integer> types = new HashSet();
        // Types 1, 5 and 9 are always offered. Type 3 needs either Samsung battery package to be
        // present, and 8 needs usage access support.
        types.add(1);
        // Result is ignored; the type is always added
        PermissionHelper.isSupported();
        types.add(5);
        // Either check is enough; isPackageInstalled is consulted only when hasSamsungLoolApp
        // returns false.
        if (AppUtils.hasSamsungLoolApp() || SystemPropertyUtil.isPackageInstalled(AppUtils.appContext, "com.samsung.android.sm")) {
            types.add(3);
        }
        if (PermissionHelper.isUsageAccessSupported()) {
            types.add(8);
        }
        PermissionHelper.isSupportedByDefault();
        types.add(9);

        return types;
    }

    @Override
    public int checkPermission(Context context, int type) {
        // Type 3 has no check and reports -1; unlisted types fall through to 1.
        if (type == 1) {
            return PermissionHelper.getOverlayPermissionState(context);
        } else if (type == 3) {
            return -1;
        } else if (type == 5) {
            return PermissionHelper.isNotificationListenerEnabled(context);
        } else if (type == 8) {
            return PermissionHelper.getUsageAccessState(context);
        } else {
            return type == 9 ? PermissionHelper.getAccessibilityState(context) : 1;
        }
    }

    @Override
    public void openSettings(Activity activity, BasePermissionRequest permissionRequest) {
        // Mapping by code: 1 runs the float window task, 3 the battery manager through
        // SamsungAccessibilityTask, 5 the notification jump, 8 the usage access jump and 9 the
        // accessibility path. Each branch sets status 0 first, and a request that is not a
        // PermissionRequest throws ClassCastException.
        int type = ((PermissionRequest) permissionRequest).typeId;
        if (type == 1) {
            Runnable runnable = new SamsungFloatWindowTask(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 3) {
            Runnable runnable = new SamsungAccessibilityTask(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 5) {
            Runnable runnable = new SamsungOverlayCheckTask(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 8) {
            Runnable runnable = new SamsungAppLockTask(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 9) {
            Runnable runnable = new SamsungBatteryTask(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else {
            logger.error("Unexpected permission type, typeId: " + type);
        }
    }

    /**
     * Tries the lool battery screen first and the smart manager screen second, so a device with
     * both gets the lool screen. An exception from either start is caught and logged.
     */
    public final void openBatteryManager(Activity activity) {
        try {
            Intent appIntent;
            if (AppUtils.hasSamsungLoolApp()) {
                appIntent = new Intent("com.samsung.android.sm.ACTION_BATTERY");
                appIntent.setClassName("com.samsung.android.lool", "com.samsung.android.sm.ui.battery.BatteryActivity");
                activity.startActivity(appIntent);
            } else if (AppUtils.hasSamsungSmartManager()) {
                appIntent = new Intent("com.samsung.android.sm.ACTION_APPLOCKING_VIEW");
                appIntent.setClassName("com.samsung.android.sm", "com.samsung.android.sm.ui.battery.BatteryActivity");
                activity.startActivity(appIntent);
            } else {
                logger.error("Unknown Samsung,can not know how to open BatteryManager");
            }
        } catch (Exception e) {
            logger.errorWithThrowable("SamsungPermissionUtil open BatteryManager failed", e);
        }
        // Posted after 200 ms on the calling thread's Handler whatever happened above, even when
        // no battery screen could be opened.
        new Handler().postDelayed(new SamsungBatteryGuideDialogTask(this, activity), 200);
    }

    /**
     * Targets the installed-accessibility-services settings page directly. On success, the guide
     * dialog with id 2 starts at once, with no delay.
     */
    public final void openAccessibilityGuide(Activity activity) {
        try {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$AccessibilityInstalledServiceActivity"));
            activity.startActivity(intent);
            CommonGuideDialogActivity.start(activity, 2);
        } catch (Exception e) {
            // Any exception in the try falls back to the generic accessibility jump. This includes
            // one from starting the guide dialog after the settings page has opened.
            logger.errorWithThrowable("Device not have AccessibilityInstalledServiceActivity, e: ", e);
            PermissionHelper.jumpToAccessibility(activity);
        }
    }
}
