/*
 * Routes permission types for this device family to system settings screens, then shows a guide
 * dialog over them. openSettings casts the request, sets its status and runs one Runnable at once;
 * several of those Runnables call back into the static entry points here, which forward to
 * instance methods. Guides that must appear over a settings page are posted 500 ms later on a
 * Handler bound to the calling thread. checkPermission and getSupportedTypes report per-type state
 * using the same integer ids as openSettings.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.provider.Settings;
import android.text.TextUtils;

import app.base.TagLogger;
import device.rom.RomPropCheck;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;

import com.welvelix.common.permissionguide.activity.MiuiAntiKilledGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

public class MiuiPermissionUtil extends PermissionHandler {

    public static final TagLogger LOG = TagLogger.getClassLogger(MiuiPermissionUtil.class);

    /**
     * False when RomPropCheck returns null or an empty string, since TextUtils.isEmpty treats both
     * alike; any non-empty value counts as a match.
     */
    public static boolean isMiui() {
        return !TextUtils.isEmpty(RomPropCheck.getRomProperty());
    }

    public final void openAutoStartPage(Activity activity) {
        try {
            // A custom action with no explicit target; if nothing resolves it, the
            // ActivityNotFoundException is logged and the method still goes on to post the guide.
            Intent autoStartIntent = new Intent("miui.intent.action.OP_AUTO_START");
            activity.startActivity(autoStartIntent);
        } catch (ActivityNotFoundException e) {
            LOG.errorWithStack(e);
        }
        // new Handler() binds to the calling thread's Looper, so this must be called on a thread
        // that has one; the 500 ms delay lets the settings page open before the guide appears.
        new Handler().postDelayed(new MeizuCommonGuideRunnable1(this, activity), 500);
    }

    public final void openAntiKilledPage(Activity activity) {
        Intent intent = new Intent(activity, MiuiAntiKilledGuideDialogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * guideType only picks which guide follows; which settings screen opens depends on the API
     * level and, below API 23, on the RomPropCheck result.
     */
    public final void openPermissionPage(Activity activity, int guideType) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The package: URI narrows the system overlay screen to this app; this launch is not
            // wrapped in a try, so a failure propagates to the caller.
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
            new Handler().postDelayed(new MiuiOverlayGuideRunnable(this, activity, guideType), 500);
            // Returning here keeps the legacy editor path below from also running on API 23 and
            // up.
            return;
        }

        Intent intent;
        // Both branches use the same action and package extra and differ only in the target
        // activity class.
        if (RomPropCheck.isMatchedRom() || RomPropCheck.isMatchedRomVariant()) {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        } else {
            intent = new Intent("miui.intent.action.APP_PERM_EDITOR");
            intent.setClassName("com.miui.securitycenter", "com.miui.permcenter.permissions.PermissionsEditorActivity");
            intent.putExtra("extra_pkgname", activity.getPackageName());
        }

        // The guide is posted only after a successful start; any launch exception is logged and no
        // guide is shown.
        try {
            activity.startActivity(intent);
            new Handler().postDelayed(new MiuiPermissionEditorRunnable(this, activity, guideType), 500);
        } catch (Exception ex) {
            LOG.errorWithStack(ex);
        }
    }

    /**
     * Static entry points let the Runnables reach the instance methods through an explicit owner
     * reference.
     */
    public static void startAntiKilledGuide(MiuiPermissionUtil owner, Activity activity) {
        owner.openAntiKilledPage(activity);
    }

    /**
     * Differs from openOverlaySettings only in passing guideType 3 instead of 33 to
     * openPermissionPage.
     */
    public static void openFloatWindowSettings(MiuiPermissionUtil owner, Activity activity) {
        int guideType = 3;
        owner.openPermissionPage(activity, guideType);
    }

    public static void openOverlaySettings(MiuiPermissionUtil owner, Activity activity) {
        int guideType = 33;
        owner.openPermissionPage(activity, guideType);
    }

    public static void launchAutoStart(MiuiPermissionUtil owner, Activity activity) {
        owner.openAutoStartPage(activity);
    }

    @Override
    public void openSettings(Activity activity, BasePermissionRequest request) {
        // The cast throws ClassCastException for any BasePermissionRequest that is not a
        // PermissionRequest.
        PermissionRequest typeValue = (PermissionRequest) request;
        int typeId = typeValue.typeId;
        // Each branch records a status before running its step synchronously on the caller's
        // thread; type 4 alone records 1, the others 0. Example: typeId 9 sets status 0, then
        // MiuiAccessibilityRunnable opens accessibility settings.
        if (typeId == 1) {
            Runnable runnable = new MeizuLaunchRunnableA(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 4) {
            Runnable runnable = new MeizuLaunchRunnableB(this, activity);
            request.setStatus(1);
            runnable.run();
        } else if (typeId == 2) {
            Runnable runnable = new MeizuLaunchRunnableC(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 5) {
            Runnable runnable = new PermissionDialogRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 6) {
            Runnable runnable = new MeizuLaunchRunnableD(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 8) {
            Runnable runnable = new MiuiUsageAccessRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 9) {
            Runnable runnable = new MiuiAccessibilityRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else {
            // Any other id, such as 3 or 7, is only logged and the request status is left
            // untouched.
            LOG.error("Unexpected permission type, typeId: " + typeId);
        }
    }

    // Returns 1 if granted, 0 if not granted, -1 if the state cannot be checked.
    @Override
    public int checkPermission(Context context, int permissionId) {
        // On API 23 and up the platform overlay check decides; below it, PermissionHelper.checkOp
        // is asked with 24.
        if (permissionId == 1) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                return Settings.canDrawOverlays(context) ? 1 : 0;
            } else {
                return PermissionHelper.checkOp(context, 24) ? 1 : 0;
            }
        }
        // Types 4, 2 and 6 have no readable state here.
        if (permissionId == 4) {
            return -1;
        }
        if (permissionId == 2) {
            return -1;
        }
        if (permissionId == 5) {
            // Types 5, 8 and 9 return PermissionHelper's value unchanged.
            return PermissionHelper.isNotificationListenerEnabled(context);
        }
        if (permissionId == 6) {
            return -1;
        }
        if (permissionId == 8) {
            return PermissionHelper.getUsageAccessState(context);
        }
        if (permissionId == 9) {
            return PermissionHelper.getAccessibilityState(context);
        }
        // Any id not handled above, including ids this class never offers, is reported as granted.
        return 1;
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        // Builds a fresh set on each call: 1, 2, 4, 5, 6 and 9 are always present, and 8 is added
        // only when PermissionHelper reports usage access as supported.
        Set<Integer> opSet = new HashSet<>();
        opSet.add(1);
        opSet.add(4);
        opSet.add(2);
        opSet.add(6);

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
