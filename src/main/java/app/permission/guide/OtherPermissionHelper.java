/*
 * Offers the overlay, notification, usage-access and accessibility type ids and checks each one
 * through PermissionHelper. openSettings opens a screen by running a matching runnable
 * synchronously on the calling thread. Only openFloatWindow posts a follow-up guide, 500 ms after
 * the overlay screen opens.
 */
package app.permission.guide;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Handler;

import app.base.TagLogger;
import app.guide.tip.PermissionHandler;
import app.guide.tip.PermissionHelper;
import app.permission.request.BasePermissionRequest;
import app.permission.request.PermissionRequest;

import java.util.HashSet;
import java.util.Set;

public class OtherPermissionHelper extends PermissionHandler {
    public static final TagLogger logger = TagLogger.getLogger("OtherPermissionUtil");

    /**
     * Static forwarder to openFloatWindow that takes the helper explicitly.
     */
    public static void runFloatWindow(OtherPermissionHelper helper, Activity activity) {
        helper.openFloatWindow(activity);
    }

    @Override
    public int getRequestCode() {
        // Returns 2038 on API 26 and later and 2010 before; the result depends only on the SDK
        // level.
        if (Build.VERSION.SDK_INT >= 26) {
            return 2038;
        }
        return 2010;
    }

    @Override
    public Set<Integer> getSupportedTypes() {
        Set<Integer> types = new HashSet();
        // Type 1 is offered only from API 23; on older releases the set holds 5 and 9, plus 8 when
        // usage access is supported.
        if (Build.VERSION.SDK_INT >= 23) {
            types.add(Integer.valueOf(1));
        }
        // Result is ignored; the type is always added
        PermissionHelper.isSupported();
        types.add(Integer.valueOf(5));
        if (PermissionHelper.isUsageAccessSupported()) {
            types.add(Integer.valueOf(8));
        }
        PermissionHelper.isSupportedByDefault();
        types.add(Integer.valueOf(9));
        return types;
    }

    @Override
    public int checkPermission(Context context, int type) {
        if (type == 1) {
            return PermissionHelper.getOverlayPermissionState(context);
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
        // Unlisted types report 1.
        return 1;
    }

    @Override
    public void openSettings(final Activity activity, BasePermissionRequest permissionRequest) {
        // Dispatches the same way as the device-specific handlers. The request must be a
        // PermissionRequest, status 0 is set first, then the runnable runs on the calling thread;
        // unknown types are only logged.
        final int type = ((PermissionRequest) permissionRequest).typeId;
        if (type == 1) {
            Runnable runnable = new OtherFloatWindowRunnable(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 5) {
            Runnable runnable = new OtherNotificationRunnable(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 8) {
            Runnable runnable = new OtherUsageAccessRunnable(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else if (type == 9) {
            Runnable runnable = new OtherAccessibilityRunnable(this, activity);
            permissionRequest.setStatus(0);
            runnable.run();
        } else {
            logger.error("Unexpected permission type, typeId: " + type);
        }
    }

    public final void openFloatWindow(Activity activity) {
        // The boolean result decides the guide. On true, a guide runnable is posted 500 ms later
        // on a Handler for the calling thread's Looper; on false, only an error is logged.
        if (PermissionHelper.jumpToOverlayPermission(activity)) {
            new Handler().postDelayed(new OtherFloatWindowGuideRunnable(this,activity), 500);
            return;
        }
        logger.error("Fail to start float window activity!");
    }
}
