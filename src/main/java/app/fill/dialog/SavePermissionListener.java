/*
 * Permission result callback for FinishedFillFragment that starts the download when the request is
 * granted. A denial does nothing, and both lists are ignored.
 */
package app.fill.dialog;

import app.runtime.permission.RuntimePermissionHelper;

import java.util.List;

public class SavePermissionListener implements RuntimePermissionHelper.PermissionResultListener {
    public final FinishedFillFragment fragment;

    public SavePermissionListener(FinishedFillFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onResult(List<String> list, List<String> list2, boolean isGranted) {
        if (isGranted) {
            FinishedFillFragment.startDownload(fragment);
        }
    }
}
