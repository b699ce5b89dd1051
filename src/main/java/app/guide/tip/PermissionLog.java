/*
 * Shared LocalPreferenceStore, created with "permission_lib", that holds PermissionHandler's
 * checked flags.
 */
package app.guide.tip;

import app.base.LocalPreferenceStore;

public class PermissionLog {
    public static final LocalPreferenceStore logger = new LocalPreferenceStore("permission_lib");
}
