/*
 * Permission handler for devices that isMeizuDevice recognises. It reports which permission type
 * ids it can guide, checks their current state, and opens the settings screen for a requested
 * type. openSettings maps each type id to a task object, sets the request status first, and then
 * runs the task synchronously on the caller's thread. The static openPermissionCenter helpers
 * launch the system permission center and, only if that launch succeeded, post a guide dialog task
 * 500 ms later on a Handler for the calling thread.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import com.welvelix.common.permissionguide.activity.MeizuAntiKilledGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

import app.base.AppUtils;
import app.base.TagLogger;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;
import app.io.file.SystemPropertyUtil;

public class MeizuPermissionGuide extends PermissionHandler {

    public static final TagLogger LOG = TagLogger.getLogger("MeizuPermissionUtil");

    /**
     * Static form of startAntiKilledGuide that takes the guide as its first argument, for callers
     * that hold only the instance reference.
     */
    public static void startAntiKilledGuideStatic(MeizuPermissionGuide util, Activity activity) {
        util.startAntiKilledGuide(activity);
    }

    /**
     * Because && binds tighter than ||, this is (property non-null and contains "flyme") or the
     * boolean property lookup. The match ignores letter case: for example, "Flyme OS" lowers to
     * "flyme os" and matches. A null display id skips straight to the fallback lookup.
     */
    public static boolean isMeizuDevice() {
        String fullVersionName = SystemPropertyUtil.getSystemProperty("ro.build.display.id");
        return fullVersionName != null && fullVersionName.toLowerCase().contains("flyme")
                || SystemPropertyUtil.getBooleanProperty(AppUtils.appContext, "");
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        Set<Integer> supportedTypes = new HashSet<>();
        supportedTypes.add(1);
        supportedTypes.add(4);
        supportedTypes.add(3);
        if (PermissionHelper.isUsageAccessSupported()) {
            supportedTypes.add(8);
        }
        // Return value is not used; the type is always added
        PermissionHelper.isSupported();
        supportedTypes.add(5);
        PermissionHelper.isSupportedByDefault();
        supportedTypes.add(9);
        return supportedTypes;
    }

    @Override
    public int getRequestCode() {
        // The result depends only on the API level: for example, SDK_INT 30 gives 2038 and SDK_INT
        // 25 gives 2005.
        return Build.VERSION.SDK_INT >= 26 ? 2038 : 2005;
    }

    @Override
    public void openSettings(Activity activity, BasePermissionRequest permissionRequest) {
        // The cast means any BasePermissionRequest that is not a PermissionRequest throws
        // ClassCastException before any status is set.
        int type = ((PermissionRequest) permissionRequest).typeId;
        if (type == 1) {
            SecondaryBatteryTask task = new SecondaryBatteryTask(this, activity);
            // Status is set before the task runs, so it is recorded even if the task throws. Type
            // 4 is the only branch that sets status 1; all the others set 0.
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 4) {
            SecondaryAppLockTask task = new SecondaryAppLockTask(this, activity);
            permissionRequest.setStatus(1);
            task.run();
        } else if (type == 3) {
            SecondaryProtectTask task = new SecondaryProtectTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 5) {
            SecondaryOverlayCheckTask task = new SecondaryOverlayCheckTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 8) {
            SecondaryProtectCheckTask task = new SecondaryProtectCheckTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 9) {
            SecondaryBootCheckTask task = new SecondaryBootCheckTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else {
            // For an unknown id this branch only logs, and the request status is left as it was.
            LOG.error("Unexpected permissionType, typeId: " + type);
        }
    }

    public final void startAntiKilledGuide(Activity context) {
        Intent intent = new Intent(context, MeizuAntiKilledGuideDialogActivity.class);
        context.startActivity(intent);
    }

    /**
     * The dialog is posted 500 ms after the permission center is launched, so that it appears over
     * that screen; nothing is posted when the launch fails. new Handler() binds to the calling
     * thread's Looper, so this must be called on a Looper thread such as the main thread.
     */
    public static void openPermissionCenterDelayed(MeizuPermissionGuide guide, Activity activity) {
        if (guide.openPermissionCenter(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new SecondaryAddViewGuideDialogTask(guide, activity), 500);
        }
    }

    /**
     * Same flow as openPermissionCenterDelayed, except that SecondaryGuideDialogTask is posted
     * instead of the add-view dialog task.
     */
    public static void openPermissionCenterAfterDelay(MeizuPermissionGuide guide, Activity activity) {
        if (guide.openPermissionCenter(activity)) {
            Handler handler = new Handler();
            handler.postDelayed(new SecondaryGuideDialogTask(guide, activity), 500);
        }
    }

    @Override
    public int checkPermission(Context context, int typeId) {
        if (typeId == 1) {
            return PermissionHelper.getOverlayPermissionState(context);
        } else if (typeId == 4) {
            return -1;
        } else if (typeId == 3) {
            return -1;
        } else if (typeId == 5) {
            return PermissionHelper.isNotificationListenerEnabled(context);
        } else if (typeId == 8) {
            return PermissionHelper.getUsageAccessState(context);
        } else if (typeId == 9) {
            return PermissionHelper.getAccessibilityState(context);
        }
        return 1;
    }

    public final boolean openPermissionCenter(Activity activity) {
        Intent intent = new Intent();
        // Targets an explicit activity class by name. Any exception from startActivity, such as
        // ActivityNotFoundException when the class is absent, is logged and turned into false,
        // which callers use to skip the delayed dialog.
        intent.setClassName("", "com.meizu.safe.permission.PermissionMainActivity");
        try {
            activity.startActivity(intent);
            return true;
        } catch (Exception e) {
            LOG.errorWithStack(e);
            return false;
        }
    }
}
