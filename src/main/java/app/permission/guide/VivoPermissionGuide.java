/*
 * Permission handler for devices that VivoCheck.isVivo recognises. It reports the permission type
 * ids it can guide, checks their current state, and opens settings for a requested type.
 * openSettings dispatches each type id to a task, setting the request status before running the
 * task synchronously. The three launchVivoApp methods start another app's launch intent and then,
 * 2000 ms later, post a guide dialog runnable on a Handler of the calling thread, so the dialog
 * shows after that app has opened. The static wrappers take the guide as their first argument so
 * other classes can call the instance methods.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;

import com.welvelix.common.permissionguide.activity.VivoAntiKilledGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

import app.base.TagLogger;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;
import device.rom.VivoCheck;

public class VivoPermissionGuide extends PermissionHandler {

    public static final TagLogger LOG = TagLogger.getClassLogger(VivoPermissionGuide.class);

    public static void launchVivoAppThirdStatic(VivoPermissionGuide guide, Activity activity) {
        guide.launchVivoAppThird(activity);
    }

    public static void launchVivoAppAltStatic(VivoPermissionGuide guide, Activity activity) {
        guide.launchVivoAppAlt(activity);
    }

    public static void startVivoAntiKilledGuideStatic(VivoPermissionGuide guide, Activity activity) {
        guide.startVivoAntiKilledGuide(activity);
    }

    public static void launchVivoAppStatic(VivoPermissionGuide guide, Activity activity) {
        guide.launchVivoApp(activity);
    }

    public static boolean isVivoDevice() {
        return VivoCheck.isVivo();
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        // Types 1, 6, 4, 2, 5 and 9 are always returned, and type 8 is added only when usage
        // access is supported. Compared with the Meizu handler, type 3 is absent and types 6 and 2
        // are present.
        Set<Integer> supportedTypes = new HashSet<>();
        supportedTypes.add(1);
        supportedTypes.add(6);
        supportedTypes.add(4);
        supportedTypes.add(2);
        // Return value is not used; the type is always added
        PermissionHelper.isSupported();
        supportedTypes.add(5);
        if (PermissionHelper.isUsageAccessSupported()) {
            supportedTypes.add(8);
        }
        PermissionHelper.isSupportedByDefault();
        supportedTypes.add(9);
        return supportedTypes;
    }

    @Override
    public void openSettings(Activity activity, BasePermissionRequest permissionRequest) {
        // A request that is not a PermissionRequest throws ClassCastException here, before any
        // status is set.
        int type = ((PermissionRequest) permissionRequest).typeId;
        if (type == 1) {
            TertiaryOverlayTask task = new TertiaryOverlayTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 6) {
            TertiaryBatteryTask task = new TertiaryBatteryTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 4) {
            TertiaryAppLockTask task = new TertiaryAppLockTask(this, activity);
            // As in the Meizu handler, type 4 is the only branch that sets status 1; every other
            // branch sets 0 before running its task.
            permissionRequest.setStatus(1);
            task.run();
        } else if (type == 2) {
            TertiaryProtectTask task = new TertiaryProtectTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 5) {
            TertiaryOverlayCheckTask task = new TertiaryOverlayCheckTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 8) {
            TertiaryProtectCheckTask task = new TertiaryProtectCheckTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else if (type == 9) {
            TertiaryBootCheckTask task = new TertiaryBootCheckTask(this, activity);
            permissionRequest.setStatus(0);
            task.run();
        } else {
            // For an unknown id this branch only logs, and the request status is left unchanged.
            LOG.error("Unexpected permission type, typeId: " + type);
        }
    }

    @Override
    public int checkPermission(Context context, int typeId) {
        // Types 1, 6, 4 and 2 report -1 without any check. Only types 5, 8 and 9 query
        // PermissionHelper, and any other id returns 1.
        if (typeId == 1) {
            return -1;
        } else if (typeId == 6) {
            return -1;
        } else if (typeId == 4) {
            return -1;
        } else if (typeId == 2) {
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

    public final void startVivoAntiKilledGuide(Activity activity) {

        // Starts the anti-killed guide dialog directly from the activity, with no delay.
        Intent intent = new Intent(activity, VivoAntiKilledGuideDialogActivity.class);
        activity.startActivity(intent);
    }

    public final void launchVivoApp(Activity activity) {
        try {
            // getLaunchIntentForPackage returns null when the package has no launchable activity;
            // in that case nothing is started and no dialog is posted.
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("");
            if (intent != null) {
                activity.startActivity(intent);
                // The dialog is posted only after startActivity returns. new Handler() needs a
                // Looper on the calling thread: without one it throws, and the catch block logs
                // the error after the other app has already been started.
                new Handler().postDelayed(new TertiaryGuideDialogTask(this, activity), 2000);
                return;
            }
            return;
        } catch (Exception e) {
            LOG.errorWithStack(e);
        }
    }

    /**
     * Same flow as launchVivoApp, but it posts the type-64 common guide runnable instead.
     */
    public final void launchVivoAppThird(Activity activity) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("");
            if (intent != null) {
                activity.startActivity(intent);
                new Handler().postDelayed(new VivoCommonGuideRunnable64(this, activity), 2000);
                return;
            }
            return;
        } catch (Exception e) {
            LOG.errorWithStack(e);
        }
    }

    /**
     * Same flow as launchVivoApp, but it posts the type-66 common guide runnable instead.
     */
    public final void launchVivoAppAlt(Activity activity) {
        try {
            Intent intent = activity.getPackageManager().getLaunchIntentForPackage("");
            if (intent != null) {
                activity.startActivity(intent);
                new Handler().postDelayed(new VivoCommonGuideRunnable66(this, activity), 2000);
                return;
            }
            return;
        } catch (Exception e) {
            LOG.errorWithStack(e);
        }
    }
}
