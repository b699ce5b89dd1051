/*
 * Checks and requests runtime permissions. requestPermissions opens
 * RuntimePermissionRequestActivity and keeps the listener. The result returns as a local broadcast
 * with a package-prefixed action, sent by sendPermissionResult and passed on by
 * PermissionResultReceiver. registerReceiver must therefore run before the result comes back, and
 * unregisterReceiver drops the listener afterwards. findPermissionGroup maps a permission to the
 * PermissionGroup that lists it.
 */
package app.runtime.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

import app.base.TagLogger;
import app.core.common.permission.group.PermissionGroup;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RuntimePermissionHelper {
    public interface PermissionResultListener {
        void onResult(List<String> grantedPermissions, List<String> deniedPermission, boolean startRequest);
    }

    public static final TagLogger LOG = TagLogger.getClassLogger(RuntimePermissionHelper.class);
    /**
     * Set by requestPermissions and cleared by unregisterReceiver; the receiver reads it when each
     * result arrives.
     */
    public PermissionResultListener callback;
    /**
     * Lets registerReceiver and unregisterReceiver be called repeatedly without double
     * registration or unregistering a receiver that was never added.
     */
    public boolean receiverRegistered = false;
    public final BroadcastReceiver receiver = new PermissionResultReceiver(this);
    public Context context;
    @StringRes
    public int titleResId;
    /**
     * Not set by the constructor, so it is 0 unless a caller assigns it before requestPermissions.
     */
    @ColorInt
    public int tintColor;

    /**
     * Static accessor the receiver uses to read the current listener.
     */
    public static PermissionResultListener getCallback(RuntimePermissionHelper helper) {
        return helper.callback;
    }

    public RuntimePermissionHelper(Context context, @StringRes int titleResId) {
        this.context = context;
        this.titleResId = titleResId;
    }

    public void registerReceiver() {
        IntentFilter filter = new IntentFilter();
        // Must match the action built in sendPermissionResult, or results never reach this
        // receiver.
        filter.addAction(context.getPackageName() + ".RUNTIME_PERMISSION_RESULT");

        // 防止连续 多次调用的 情况下，广播被 注册多次
        if (!receiverRegistered) {
            LocalBroadcastManager.getInstance(context).registerReceiver(receiver, filter);
            receiverRegistered = true;
        }
    }

    public void unregisterReceiver() {
        if (receiverRegistered) {
            LocalBroadcastManager.getInstance(context).unregisterReceiver(receiver);
            // Clearing the listener here means a result broadcast that arrives later is ignored.
            callback = null;
            receiverRegistered = false;
        }
    }

    /**
     * True only when every permission is granted; the loop stops at the first one that isn't, and
     * an empty array gives true. Below API level M permissions are granted at install, so true is
     * returned without checking.
     */
    public boolean hasPermissions(@NonNull String[] permissions) {
        int result;
        boolean finalResult = true;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            for (String perms : permissions) {
                result = ContextCompat.checkSelfPermission(context, perms);
                if (result != PackageManager.PERMISSION_GRANTED) {
                    finalResult = false;
                    break;
                }
            }
        } else {
            finalResult = true;
            LOG.warn("hasPermissions: API version < M, returning true by default");
        }
        return finalResult;
    }

    public void requestPermissions(@NonNull String[] permissions, PermissionResultListener callback) {
        RuntimePermissionRequestActivity.start(context, permissions, titleResId, tintColor);
        // The listener is kept for the result that arrives later by broadcast; registerReceiver is
        // still needed for it to be called.
        this.callback = callback;
    }

    /**
     * Returns the first group in PermissionGroup.getAll order whose permissions include this one;
     * no match throws.
     */
    @NonNull
    public static PermissionGroup findPermissionGroup(String permission) {
        for (PermissionGroup permissionGroup : PermissionGroup.getAll()) {
            if (Arrays.asList(permissionGroup.permissions).contains(permission)) {
                return permissionGroup;
            }
        }

        throw new IllegalArgumentException("No permission group found for this permission: " + permission);
    }

    /**
     * The lists are cast to ArrayList, so callers must pass ArrayList instances or null.
     * setPackage and LocalBroadcastManager both keep the broadcast inside this app.
     */
    public static void sendPermissionResult(Context context, List<String> granted, List<String> denied, boolean success) {
        Intent request = new Intent(context.getPackageName() + ".RUNTIME_PERMISSION_RESULT");
        request.setPackage(context.getPackageName());
        request.putStringArrayListExtra("granted_runtime_permission", (ArrayList) granted);
        request.putStringArrayListExtra("denied_runtime_permission", (ArrayList) denied);
        request.putExtra("permission_request_result", success);
        LocalBroadcastManager.getInstance(context).sendBroadcast(request);
    }
}
