/*
 * Handles the decline button of the grant-permission dialog by removing the suggest dialog
 * fragment and reporting a negative result through the host activity.
 */
package app.permission.request.ui;

import android.content.DialogInterface;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

/**
 * 点击不开启，关闭弹窗
 * */
public class DismissSuggestDialogListener implements DialogInterface.OnClickListener {

    public final RuntimePermissionRequestActivity.GrantPermissionDialogFragment dialogFragment;

    public DismissSuggestDialogListener
            (RuntimePermissionRequestActivity.GrantPermissionDialogFragment dialogFragment) {

        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        RuntimePermissionRequestActivity activity =
                (RuntimePermissionRequestActivity) this.dialogFragment.getActivity();

        // Skipped while the activity is finishing, so a click that arrives during teardown changes
        // no fragments and reports nothing.
        if (!activity.isFinishing()) {

            activity.dismissFragmentByTag("SuggestGrantRuntimePermissionDialogFragment");
            RuntimePermissionRequestActivity.notifyResult(activity, false);
        }
    }

}
