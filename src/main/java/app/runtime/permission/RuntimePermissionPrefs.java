/*
 * Stores, per permission group, whether the user chose to always deny it, under the key
 * choose_always_denied_ followed by the group name.
 */
package app.runtime.permission;

import android.content.Context;

import app.base.LocalPreferenceStore;
import app.core.common.permission.group.PermissionGroup;

public class RuntimePermissionPrefs {
    public static final LocalPreferenceStore PREFS = new LocalPreferenceStore("runtime_permission");

    public static boolean setAlwaysDenied(Context context, PermissionGroup permissionGroup, boolean alwaysDenied) {
        // Returns the result of the store's setBoolean call.
        return PREFS.setBoolean(context, "choose_always_denied_" + permissionGroup.groupName, alwaysDenied);
    }

    /**
     * Builds the same key setAlwaysDenied writes, so a group's flag can be read by its name.
     */
    public static String alwaysDeniedKey(String groupName) {
        return "choose_always_denied_" + groupName;
    }
}
