/*
 * Receives the local broadcast from sendPermissionResult and passes its granted list, denied list
 * and success flag to the helper's current listener. Results that arrive when the helper has no
 * listener, as after unregisterReceiver, are dropped.
 */
package app.runtime.permission;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;

public class PermissionResultReceiver extends BroadcastReceiver {
    public final RuntimePermissionHelper helper;

    public PermissionResultReceiver(RuntimePermissionHelper helper) {
        this.helper = helper;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        RuntimePermissionHelper.LOG.info("mPermissionsResultBroadcastReceiver onReceive");
        if (RuntimePermissionHelper.getCallback(helper) != null && intent != null) {
            // A missing flag reads as false; missing lists arrive as null.
            boolean requestAccept = intent.getBooleanExtra("permission_request_result", false);
            ArrayList<String> grantedPermissions = intent.getStringArrayListExtra("granted_runtime_permission");
            ArrayList<String> deniedPermissions = intent.getStringArrayListExtra("denied_runtime_permission");
            RuntimePermissionHelper.getCallback(helper).onResult(grantedPermissions, deniedPermissions, requestAccept);
        }
    }
}
