/*
 * Declares two arrays, each listing the external storage write and read permissions in the same
 * order.
 */
package app.resource.util;

import android.Manifest;
import android.annotation.SuppressLint;

@SuppressLint("InlinedApi")
public class StoragePermissions {
    public static final String[] storagePermissions = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
    public static final String[] storagePermissionsBackup = {Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE};
}
