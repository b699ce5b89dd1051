/*
 * Maps permission types for this device family to settings screens and guide dialogs, using the
 * same pattern as the other handlers. openSettings casts the request, records a status and runs
 * one Runnable at once; those Runnables call the static entry points, which forward to instance
 * methods. Guides shown over a settings page are posted 500 ms later on a Handler tied to the
 * calling thread. checkPermission and getSupportedTypes describe the same integer ids.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;

import app.base.TagLogger;
import app.io.file.SystemPropertyUtil;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;

import com.welvelix.common.permissionguide.activity.OnePlusAntiKilledGuideDialogActivity;

import java.util.HashSet;
import java.util.Set;

public class OnePlusPermissionUtil extends PermissionHandler {

    public static final TagLogger LOG = TagLogger.getLogger("OnePlusPermissionUtil");

    /**
     * Lowercases the build display id with the default locale and looks for the lowercase marker
     * anywhere in it, so its case in the property does not matter.
     */
    public static boolean isOnePlus() {

        String romProperty = SystemPropertyUtil.get("ro.build.display.id");
        if (romProperty.toLowerCase().contains("oneplus")) {
            return true;
        }
        return false;
    }

    /**
     * Opens the background optimization list by explicit settings component; an
     * ActivityNotFoundException is logged and the method continues.
     */
    public final void openBackgroundOptimizePage(Activity activity) {

        try {
            Intent autoStartIntent = new Intent();
            autoStartIntent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings$BgOptimizeAppListActivity"));
            activity.startActivity(autoStartIntent);
        } catch (ActivityNotFoundException e) {
            LOG.errorWithStack(e);
        }
        // The type 128 guide is posted even when the launch above failed; new Handler() needs a
        // Looper on the calling thread.
        new Handler().postDelayed(new OnePlusBgGuideRunnable(this, activity), 500);
    }


    /**
     * The guide is posted only when PermissionHelper reports the overlay screen was started;
     * otherwise only an error is logged.
     */
    public final void checkFloatWindow(Activity activity) {

        if (PermissionHelper.jumpToOverlayPermission(activity)) {
            new Handler().postDelayed(new OnePlusFloatWindowGuideRunnable(this, activity), 500);
        } else {
            LOG.error("Fail to start float window activity!");
        }
    }

    public final void openAntiKilledPage(Activity activity) {
        Intent intent = new Intent(activity, OnePlusAntiKilledGuideDialogActivity.class);
        activity.startActivity(intent);
    }

    /**
     * Static entry points let the Runnables reach instance methods through an explicit owner.
     */
    public static void startAntiKilledGuide(OnePlusPermissionUtil owner, Activity activity) {
        owner.openAntiKilledPage(activity);
    }

    public static void checkFloatWindowStatic(OnePlusPermissionUtil owner, Activity activity) {
        owner.checkFloatWindow(activity);
    }

    public static void launchBackgroundOptimize(OnePlusPermissionUtil owner, Activity activity) {
        owner.openBackgroundOptimizePage(activity);
    }

    @Override
    public void openSettings(Activity activity, BasePermissionRequest request) {
        // The cast throws ClassCastException for a request of any other BasePermissionRequest
        // subclass.
        PermissionRequest typeValue = (PermissionRequest) request;

        final int typeId = typeValue.typeId;
        // Type 1 opens overlay settings, 3 background optimization and 4 the anti-killed dialog,
        // the only type that records status 1; each step runs synchronously.
        if (typeId == 1) {
            OnePlusCheckFloatWindowRunnable runnable = new OnePlusCheckFloatWindowRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 4) {
            Runnable runnable = new OnePlusOpenBgOptimizeRunnable(this, activity);
            request.setStatus(1);
            runnable.run();
        } else if (typeId == 5) {
            Runnable runnable = new OnePlusNotificationRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 3) {
            Runnable runnable = new OnePlusCheckFloatDelayRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 8) {
            Runnable runnable = new OnePlusUsageAccessRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else if (typeId == 9) {
            Runnable runnable = new OnePlusAccessibilityRunnable(this, activity);
            request.setStatus(0);
            runnable.run();
        } else {
            // Unknown ids, for example 2, are only logged and leave the status unchanged.
            LOG.error("Unexpected permission type, typeId: " + typeId);
        }
    }

    // Returns 1 if granted, 0 if not granted, -1 if the state cannot be checked.
    @Override
    public int checkPermission(Context context, int permissionId) {

        // Types 4 and 3 cannot be read and give -1; types 1, 5, 8 and 9 come from
        // PermissionHelper; any other id reports granted.
        if (permissionId == 1) {
            return PermissionHelper.getOverlayPermissionState(context);
        } else if (permissionId == 4) {
            return -1;
        } else if (permissionId == 5) {
            return PermissionHelper.isNotificationListenerEnabled(context);
        } else if (permissionId == 3) {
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
        Set<Integer> opSet = new HashSet<>();

        // Type 1 is offered only on API 23 and up; 3, 4, 5 and 9 are always present, and 8 only
        // when usage access is supported.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            opSet.add(1);
        }
        opSet.add(4);
        opSet.add(3);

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
