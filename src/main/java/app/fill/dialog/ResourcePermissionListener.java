/*
 * Permission-result callback that remembers a resource name and passes it to
 * ColorFillDialog.invokeShare when the result flag is true. When the flag is false, nothing
 * happens. The two permission lists are ignored.
 */
package app.fill.dialog;

import java.util.List;

import app.runtime.permission.RuntimePermissionHelper;

public class ResourcePermissionListener implements RuntimePermissionHelper.PermissionResultListener {
    public final ColorFillDialog fragment;
    public final String resourceName;

    public ResourcePermissionListener(ColorFillDialog colorFillDialog, String resourceName) {
        this.fragment = colorFillDialog;
        this.resourceName = resourceName;
    }

    private void handleResult(List<String> list, List<String> list2, boolean z) {
        if (z) {
            ColorFillDialog.invokeShare(this.fragment, this.resourceName);
        }
    }

    @Override
    public void onResult(List<String> list, List<String> list2, boolean z) {
        handleResult(list, list2, z);
    }

}
