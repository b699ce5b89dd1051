/*
 * Reports which permission type ids apply on devices with an EMUI version, returns their state,
 * and opens the matching system screen for a request. The constructor parses the version once into
 * emuiVersion, and later code uses it to choose between settings screens and guide dialog ids.
 * openSettings builds one of the small Huawei task runnables and runs it at once. Several of those
 * tasks call back through the static run* helpers into the instance open* methods. Guide dialogs
 * are posted on a Handler 500 ms after the settings screen is started.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;

import app.base.TagLogger;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;
import device.rom.EmuiCheck;
import app.log.LogHelper;

import com.welvelix.common.permissionguide.activity.CommonGuideDialogActivity;
import com.welvelix.common.permissionguide.activity.HuaweiAntiKilledGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

public class HuaweiPermissionUtil extends PermissionHandler {
    public static final TagLogger logger = TagLogger.getLogger("HuaweiPermissionUtil");
    /**
     * Parsed EMUI major version. It is -1.0f when the version string is null, has nothing usable
     * after the underscore, or fails to parse.
     */
    public float emuiVersion;

    public HuaweiPermissionUtil() {
        String versionStr = EmuiCheck.getEmuiVersion();
        float version = -1.0f;
        if (versionStr != null) {
            try {
                // Major version is the part after '_' up to the first '.'
                int index = versionStr.indexOf(95);
                // Requires at least one character after the underscore; with no underscore (index
                // -1) or a trailing one, the version stays -1. Example: "X_8.0.0" gives cut
                // "8.0.0", pointIndex 1, then "8", so version is 8.0f.
                if (index >= 0 && index <= versionStr.length() - 2) {
                    String cut = versionStr.substring(index + 1);
                    int pointIndex = cut.indexOf(46);
                    // A remainder that starts with '.' (pointIndex 0) is rejected. With no '.' at
                    // all (pointIndex -1) the whole remainder is parsed, so "X_10" gives 10.0f.
                    if (pointIndex != 0) {
                        if (pointIndex > 0) {
                            cut = cut.substring(0, pointIndex);
                        }
                        version = Float.valueOf(cut);
                    }
                }
            } catch (Exception e) {
                // A non-numeric major part makes Float.valueOf throw; the exception is logged and
                // the version keeps -1.
                logger.errorWithStack(e);
            }
        }
        this.emuiVersion = version;
    }

    /**
     * These static forwarders let the task runnables in this package reach the instance methods
     * with an explicit owner.
     */
    public static void runOverlaySettings(HuaweiPermissionUtil util, Activity activity) {
        util.openOverlaySettings(activity);
    }

    public static void runAntiKilledGuide(HuaweiPermissionUtil util, Activity activity) {
        util.openAntiKilledGuide(activity);
    }

    public static void runBootAppManager(HuaweiPermissionUtil util, Activity activity) {
        util.openBootAppManager(activity);
    }

    /**
     * Opens the protected-apps screen for the current version, then always starts a guide dialog.
     * At 8.0 or above it reuses openBootAppManager, which also posts its own delayed guide. Below
     * 8.0, including the unknown -1, it launches an explicit systemmanager component and logs any
     * failure to start it.
     */
    public static void runProtectActivity(HuaweiPermissionUtil util, Activity activity) {
        if (util.emuiVersion >= 8.0F) {
            util.openBootAppManager(activity);
        } else {
            Intent intent = new Intent("android.intent.action.MAIN");
            intent.setComponent(new ComponentName("com.huawei.systemmanager",
                    "com.huawei.systemmanager.optimize.process.ProtectActivity"));
            try {
                activity.startActivity(intent);
            } catch (Exception e) {
                logger.errorWithStack(e);
            }
        }
        float version = util.emuiVersion;
        // Picks the dialog id by version: below 5.0 (and -1) gives 16, 8.0 and above gives 21,
        // anything between gives 17. For example, 6.0 fails both tests and gets 17.
        CommonGuideDialogActivity.start(activity, version < 5.0 ? 16 : version >= 8.0F ? 21 : 17);
    }

    public static float getEmuiVersion(HuaweiPermissionUtil util) {
        return util.emuiVersion;
    }

    public static boolean isHuaweiDevice() {
        return EmuiCheck.isEmui();
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        // Types 1, 4, 2 and 3 are always offered. Type 8 depends on usage access support, while 5
        // and 9 are added regardless.
        Set<Integer> types = new HashSet();
        types.add(Integer.valueOf(1));
        types.add(Integer.valueOf(4));
        types.add(Integer.valueOf(2));
        types.add(Integer.valueOf(3));
        if (PermissionHelper.isUsageAccessSupported()) {
            types.add(Integer.valueOf(8));
        }
        // Result is ignored; the type is always added
        PermissionHelper.isSupported();
        types.add(Integer.valueOf(5));
        PermissionHelper.isSupportedByDefault();
        types.add(Integer.valueOf(9));
        return types;
    }

    @Override
    public int checkPermission(Context context, int type) {
        if (type == 1) {
            // Overlay state comes from Settings.canDrawOverlays on API 23+ and from
            // PermissionHelper.checkOp with op 24 before that. In both cases true maps to 1 and
            // false to 0.
            return Build.VERSION.SDK_INT >= 23 ? Settings.canDrawOverlays(context) ? 1 : 0 : PermissionHelper.checkOp(context, 24) ? 1 : 0;
        } else {
            // Types 4, 2 and 3 have no check here and always report -1.
            if (type == 4) {
                return -1;
            }
            if (type == 2) {
                return -1;
            }
            if (type == 3) {
                return -1;
            }
            if (type == 5) {
                return PermissionHelper.isNotificationListenerEnabled(context);
            }
            if (type == 8) {
                return PermissionHelper.getUsageAccessState(context);
            }
            if (type == 9) {
                return PermissionHelper.getAccessibilityState(context);
            }
            // Any type not listed, including ids never returned by getSupportedTypes, reports 1.
            return 1;
        }
    }


    @Override
    public void openSettings(Activity activity, BasePermissionRequest permissionRequest) {
        // The cast requires the request to be a PermissionRequest; any other BasePermissionRequest
        // subtype throws ClassCastException.
        int type = ((PermissionRequest) permissionRequest).typeId;
        if (type == 1) {
            Runnable runnable = new HuaweiOverlaySettingsRunnable(this, activity);
            // Status is set before the runnable runs. Each runnable runs synchronously on the
            // calling thread and is not posted.
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 4) {
            Runnable runnable = new HuaweiAntiKilledRunnable(this, activity);
            // Type 4 is the only branch that sets status 1; every other handled type sets 0.
            permissionRequest.setStatus(1);
            runnable.run();
        } else if (type == 2) {
            Runnable runnable = new HuaweiBootManagerTask(this,activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 3) {
            Runnable runnable = new HuaweiProtectActivityTask(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 5) {
            Runnable runnable = new HuaweiOverlayCheckTask(this,activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 8) {
            Runnable runnable = new HuaweiProtectCheckTask(this,activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 9) {
            Runnable runnable = new HuaweiBootCheckTask(this,activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else {
            // An unknown type is only logged: the request's status is left untouched and nothing
            // is opened.
            logger.error("Unexpected permission type, typeId: " + type);
        }
    }

    public final void openOverlaySettings(Activity activity) {
        if (Build.VERSION.SDK_INT >= 23) {
            // The package: URI limits the overlay screen to this app. This start is not inside a
            // try, so if nothing handles the action the exception reaches the caller and no dialog
            // is posted.
            activity.startActivity(new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse(LogHelper.newBuilder("package:").append(activity.getPackageName()).toString())));
            // new Handler() binds to the calling thread's Looper, so this method must run on a
            // thread that has one.
            new Handler().postDelayed(new HuaweiOverlayGuideDialogTask(this,activity), 500);
            return;
        }

        // Below API 23 the explicit systemmanager component is tried instead. started records
        // whether it opened, so the guide is posted only on success.
        boolean started = true;
        Intent intent = new Intent();
        intent.setComponent(new ComponentName("com.huawei.systemmanager", "com.huawei.systemmanager.addviewmonitor.AddViewMonitorActivity"));
        try {
            activity.startActivity(intent);
        } catch (Exception e) {
            started = false;
            logger.errorWithThrowable("Exception", e);
        }
        if (started) {
            new Handler().postDelayed(new HuaweiAddViewGuideDialogTask(this,activity), 500);
        }
    }

    public final void openAntiKilledGuide(Activity activity) {
        activity.startActivity(new Intent(activity, HuaweiAntiKilledGuideDialogActivity.class));
    }

    public final void openBootAppManager(Activity activity) {
        try {
            activity.startActivity(new Intent("huawei.intent.action.HSM_BOOTAPP_MANAGER"));
            // The dialog is posted only after startActivity returns. When no activity matches the
            // action, the ActivityNotFoundException skips the post and is only logged; other
            // exception types are not caught.
            new Handler().postDelayed(new VersionGuideRunnable(this,activity), 500);
        } catch (ActivityNotFoundException e) {
            logger.errorWithThrowable("huawei.intent.action.HSM_BOOTAPP_MANAGER", e);
        }
    }
}
