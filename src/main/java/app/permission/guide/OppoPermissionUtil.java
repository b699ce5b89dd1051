/*
 * Sends the user to the system page for each permission type on this device family and starts a
 * guide activity over it at once, with no delay. Each instance fixes useSafeCenter at
 * construction, and that flag picks between the safe-center route and an action-based route for
 * float windows below API 23 and for auto-start. openSettings casts the request, records a status
 * and runs one Runnable synchronously; those Runnables call the static entry points, which use the
 * owner's flag and methods. Guides started by component name carry an integer "SayWhat" extra that
 * selects their content.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.provider.Settings;

import app.base.TagLogger;
import device.rom.ColorOsCheck;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.OppoAntiKilledGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

public class OppoPermissionUtil extends PermissionHandler {

    public static final TagLogger LOG = TagLogger.getLogger("OppoPermissionUtil");

    /**
     * Detection rests entirely on ColorOsCheck's property test.
     */
    public static boolean isColorOs() {

        return ColorOsCheck.hasColorOsProp();
    }

    /**
     * Set once in the constructor from ColorOsCheck.isVersionSupported; checkFloatWindow below API
     * 23 and launchAutoStart both read it, while launchCallItem ignores it.
     */
    public boolean useSafeCenter;

    public OppoPermissionUtil() {
        useSafeCenter = ColorOsCheck.isVersionSupported();
    }

    /**
     * Launches the safe-center entry by explicit class; any exception, not only
     * ActivityNotFoundException, is logged and makes the result false.
     */
    public final boolean openSafeCenter(Activity activity) {
        boolean safeCenterOpen = true;
        try {
            Intent bIntent = new Intent();
            bIntent.setClassName("com.coloros.safecenter", "com.coloros.safecenter.FakeActivity");
            activity.startActivity(bIntent);
        } catch (Exception e) {
            LOG.errorWithThrowable("OppoPermissionUtil open safe center failed", e);
            safeCenterOpen = false;
        }
        return safeCenterOpen;
    }


    public final void checkFloatWindow(Activity activity) {

        // On API 23 and up, the platform overlay screen opens without a package URI and the guide
        // with SayWhat 2 follows at once; neither start is in a try, so a failure propagates to
        // the caller.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
            activity.startActivity(intent);

            Intent intentForOppo = new Intent();
            intentForOppo.setComponent(new ComponentName(activity.getPackageName(),
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
            // The guide is named by package plus a class-name string, so renaming that activity
            // class must be mirrored here and in the other copies below.
            intentForOppo.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intentForOppo.putExtra("SayWhat", 2);
            activity.startActivity(intentForOppo);
            return;
        }

        // Below API 23 the route depends on useSafeCenter; goToSafeCenterSuccess starts true and
        // is cleared only by a failed launch.
        try {
            boolean goToSafeCenterSuccess = true;
            if (useSafeCenter) {
                goToSafeCenterSuccess = openSafeCenter(activity);
            } else {
                try {
                    Intent intent = new Intent("action.coloros.safecenter.FloatWindowListActivity");
                    activity.startActivity(intent);
                } catch (Exception e) {
                    LOG.errorWithStack(e);
                    goToSafeCenterSuccess = false;
                }
            }


            // A guide follows only a successful launch: SayWhat 48 on the safe-center route,
            // common type 2 otherwise. Example: useSafeCenter false and the action unresolved, so
            // an error is logged, the flag is false and no guide appears.
            if (goToSafeCenterSuccess) {
                if (useSafeCenter) {
                    Intent intent = new Intent();
                    intent.setComponent(new ComponentName(activity.getPackageName(),
                            "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    intent.putExtra("SayWhat", 48);
                    activity.startActivity(intent);
                } else {
                    CommonGuideDialogActivity.start(activity, 2);
                }
            }
        } catch (Exception e) {
            // This outer catch also covers a failure to start either guide on the pre-API 23 path.
            LOG.errorWithThrowable("OppoPermissionUtil Perform FloatWindow item failed", e);
        }
    }

    public final void openAntiKilledPage(Activity activity) {
        Intent intent = new Intent(activity, OppoAntiKilledGuideDialogActivity.class);
        activity.startActivity(intent);
    }

    public static void checkFloatWindowStatic(OppoPermissionUtil owner, Activity activity) {
        owner.checkFloatWindow(activity);
    }

    public static void startAntiKilledGuide(OppoPermissionUtil owner, Activity activity) {
        owner.openAntiKilledPage(activity);
    }

    /**
     * With useSafeCenter, the result of openSafeCenter is ignored and the SayWhat 49 guide starts
     * anyway; otherwise guide type 2 appears only if the startup-manager action launched, since
     * both calls share one try.
     */
    public static void launchAutoStart(OppoPermissionUtil owner, Activity activity) {

        if (owner.useSafeCenter) {
            owner.openSafeCenter(activity);

            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(),
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("SayWhat", 49);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LOG.errorWithThrowable("OppoPermissionUtil perform AutoStartItem failed", e);
            }
        } else {
            Intent intent = new Intent("android.intent.action.startup_manager");
            try {
                activity.startActivity(intent);
                CommonGuideDialogActivity.start(activity, 2);
            } catch (Exception e) {
                LOG.errorWithThrowable("OppoPermissionUtil perform AutoStartItem failed", e);
            }
        }
    }

    /**
     * Always goes through the safe center, whatever useSafeCenter holds, and starts the SayWhat 50
     * guide only when the safe center opened.
     */
    public static void launchCallItem(OppoPermissionUtil owner, Activity activity) {
        boolean goToSafeCenterSuccess = false;
        if (owner.openSafeCenter(activity)) {
            goToSafeCenterSuccess = true;
        }

        if (goToSafeCenterSuccess) {
            Intent intent = new Intent();
            intent.setComponent(new ComponentName(activity.getPackageName(),
                    "com.welvelix.common.permissionguide.activity.BlackBackgroundCommonGuideDialogActivity"));
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

            intent.putExtra("SayWhat", 50);
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                LOG.errorWithThrowable("OppoPermissionUtil perform CallItem failed", e);
            }
        }
    }

    @Override
    public void openSettings(Activity activity, BasePermissionRequest request) {
        // The cast throws ClassCastException for any request that is not a PermissionRequest.
        PermissionRequest typeValue = (PermissionRequest) request;

        int typeId = typeValue.typeId;

        // Types 1, 2, 4, 5, 7, 8 and 9 each run one step synchronously; type 4 alone records
        // status 1, the rest 0.
        if (typeId == 1) {
            OppoRequestOverlayRunnable runnable = new OppoRequestOverlayRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 2) {
            Runnable runnable = new OppoAutoStartRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 4) {
            Runnable runnable = new OppoAntiKilledRunnable(this, activity);
            request.setStatus(1);
            runnable.run();
        } else if (typeId == 5) {
            Runnable runnable = new OppoNotificationRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 7) {
            Runnable runnable = new OppoCallItemRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 8) {
            Runnable runnable = new OppoUsageAccessRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 9) {
            Runnable runnable = new OppoAccessibilityRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else {
            // Any other id, such as 3 or 6, is only logged and the status is left unchanged.
            LOG.error("Unexpected permission type, typeId: " + typeId);
        }
    }


    // Returns 1 if granted, 0 if not granted, -1 if the state cannot be checked.
    @Override
    public int checkPermission(Context context, int permissionId) {

        // Types 2, 4 and 7 cannot be read and give -1; 1, 5, 8 and 9 come from PermissionHelper;
        // unknown ids report granted.
        if (permissionId == 1) {
            return PermissionHelper.getOverlayPermissionState(context);
        } else if (permissionId == 2) {
            return -1;
        } else if (permissionId == 4) {
            return -1;
        } else if (permissionId == 5) {
            return PermissionHelper.isNotificationListenerEnabled(context);
        } else if (permissionId == 7) {
            return -1;
        } else if (permissionId == 8) {
            return PermissionHelper.getUsageAccessState(context);
        } else if (permissionId == 9) {
            return PermissionHelper.getAccessibilityState(context);
        } else {
            return 1;
        }
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        // A new set on each call: 1, 2, 4, 5, 7 and 9 are always present, and 8 only when usage
        // access is supported.
        Set<Integer> opSet = new HashSet<>();
        opSet.add(1);
        opSet.add(2);
        opSet.add(4);
        opSet.add(7);

        if (PermissionHelper.isUsageAccessSupported()) {
            opSet.add(8);
        }
        PermissionHelper.isSupportedByDefault();
        opSet.add(5);
        PermissionHelper.isSupported();
        opSet.add(9);
        return opSet;
    }
}
