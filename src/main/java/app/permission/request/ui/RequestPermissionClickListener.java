/*
 * Handles the confirm button of the grant-permission dialog by asking the host activity to start
 * its runtime permission request.
 */
package app.permission.request.ui;

import android.content.DialogInterface;

import com.welvelix.common.runtimepermissionguide.ui.RuntimePermissionRequestActivity;

/**
 * 点击后请求运行时权限
 * */
public class RequestPermissionClickListener implements DialogInterface.OnClickListener {

    public final RuntimePermissionRequestActivity.GrantPermissionDialogFragment dialogFragment;

    public RequestPermissionClickListener
            (RuntimePermissionRequestActivity.GrantPermissionDialogFragment dialogFragment) {

        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        RuntimePermissionRequestActivity activity =
                (RuntimePermissionRequestActivity) this.dialogFragment.getActivity();

        // Nothing is requested while the activity is finishing; the cast above assumes the
        // fragment is attached to a RuntimePermissionRequestActivity.
        if (! activity.isFinishing()) {
            RuntimePermissionRequestActivity.startRequestPermissions(activity);
        }
    }

}
