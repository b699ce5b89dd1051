/*
 * Permission-result callback for the color-fill dialog. It starts the download through
 * ColorFillDialog.invokeDownload only when the result flag is true. The two string lists are never
 * read.
 */
package app.fill.dialog;

import java.util.List;

import app.runtime.permission.RuntimePermissionHelper;

public class PermissionGrantedListener implements RuntimePermissionHelper.PermissionResultListener {
    public final ColorFillDialog fragment;

    public PermissionGrantedListener(ColorFillDialog colorFillDialog) {
        this.fragment = colorFillDialog;
    }

    private void handleResult(List<String> list, List<String> list2, boolean z) {
        if (z) {
            ColorFillDialog.invokeDownload(this.fragment);
        }
    }

    @Override
    public void onResult(List<String> list, List<String> list2, boolean z) {
        handleResult(list, list2, z);
    }

}
