/*
 * Permission result callback for FinishedFillFragment that starts sharing when the request is
 * granted. A denial does nothing, and both lists are ignored.
 */
package app.fill.dialog;

import app.runtime.permission.RuntimePermissionHelper;

import java.util.List;

public class StorageGrantListener implements RuntimePermissionHelper.PermissionResultListener {
    public final FinishedFillFragment owner;

    public StorageGrantListener(FinishedFillFragment fragment) {
        this.owner = fragment;
    }

    @Override
    public void onResult(List<String> list, List<String> list2, boolean isGranted) {
        if (isGranted) {
            FinishedFillFragment.startShare(owner);
        }
    }
}
